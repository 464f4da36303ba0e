/*
 * Supplies BaseMigration with the script file name, the expected hash string and version 0, the
 * lowest version among these migrations.
 */
package unnamed;

public final class MigrationSupport extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0000-migration-support.sql";
	}
	
	@Override
	final String expectedHash() {
		return "45739a5d6da9a1c409a0c7e2c49eb82f19469692c8ac68010a5ae120075ff714";
	}
	
	@Override
	final Integer version() {
		return 0;
	}
	
	public MigrationSupport(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
