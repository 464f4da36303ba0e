package unnamed;

/**
 * Migration version 2. The hash must track the script's exact content.
 */
public final class DaliSupportMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0002-dali-support.sql";
	}
	
	@Override
	final String expectedHash() {
		return "D135CE65F7582596750FCB6B4CB24D65F8C064DE0B07E1BC303EE544525F32DF";
	}
	
	@Override
	final Integer version() {
		return 2;
	}
	
	public DaliSupportMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
