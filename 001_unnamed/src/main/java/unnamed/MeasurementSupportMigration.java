package unnamed;

/**
 * Migration version 4. The file prefix and the version must stay in step.
 */
public final class MeasurementSupportMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0004-measurement-support.sql";
	}
	
	@Override
	final String expectedHash() {
		return "0205237c9fabaf8fa77793019e89f037523f37cebbae151993c23162676f36c4";
	}
	
	@Override
	final Integer version() {
		return 4;
	}
	
	public MeasurementSupportMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
