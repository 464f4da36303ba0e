/*
 * Supplies BaseMigration with the script file name, the expected hash string and version number 3
 * for this schema migration step.
 */
package unnamed;

public final class ElaSupportMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0003-ELA-support.sql";
	}
	
	@Override
	final String expectedHash() {
		return "cbae028cca300b3d3b1a216a83529c5fc0aebc0123e84d6f7bbc3f54deee219e";
	}
	
	@Override
	final Integer version() {
		return 3;
	}
	
	public ElaSupportMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
