/*
 * Supplies BaseMigration with the script file name, the expected hash string and version number 4;
 * the file name prefix 0004 matches.
 */
package unnamed;

public final class MeasurementSupportMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0004-measurement-support.sql";
	}
	
	@Override
	final String expectedHash() {
		return "590c0121df3d010694b3802c2eaa58e4a626e0c7fdb87621f79249c2573b622b";
	}
	
	@Override
	final Integer version() {
		return 4;
	}
	
	public MeasurementSupportMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
