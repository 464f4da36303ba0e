package unnamed;

/**
 * Migration version 11. The hash must be recomputed whenever the script changes.
 */
public final class SubchannelSupportMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0011-subchannel-support.sql";
	}
	
	@Override
	final String expectedHash() {
		return "f91899b0fd785a701fdc120f6bd38c089d43c28313d69e847b9fdc852d910a01";
	}
	
	@Override
	final Integer version() {
		return 11;
	}
	
	public SubchannelSupportMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
