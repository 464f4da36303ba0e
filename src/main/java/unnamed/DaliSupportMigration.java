/*
 * Supplies BaseMigration with the script file name, the expected hash string and version number 2
 * for this schema migration step.
 */
package unnamed;

public final class DaliSupportMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0002-dali-support.sql";
	}
	
	@Override
	final String expectedHash() {
		return "7c149072aa11b527e355e84c523724338d7cf554b82e3a5d7e49adce3d723f54";
	}
	
	@Override
	final Integer version() {
		return 2;
	}
	
	public DaliSupportMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
