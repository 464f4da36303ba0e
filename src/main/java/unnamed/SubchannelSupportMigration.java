/*
 * Supplies BaseMigration with the script file name, the expected hash string and version number
 * 11, which matches the 0011 file name prefix.
 */
package unnamed;

public final class SubchannelSupportMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0011-subchannel-support.sql";
	}
	
	@Override
	final String expectedHash() {
		return "7bef304697f5ea1d45c4e0264476ea3d81fdf89ac9a5eecf51eed3c1e58309f1";
	}
	
	@Override
	final Integer version() {
		return 11;
	}
	
	public SubchannelSupportMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
