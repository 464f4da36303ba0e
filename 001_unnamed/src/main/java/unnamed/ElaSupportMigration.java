package unnamed;

/**
 * Migration version 3. The hash must track the script's exact content.
 */
public final class ElaSupportMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0003-ELA-support.sql";
	}
	
	@Override
	final String expectedHash() {
		return "8c90f03b5809d71953c65c3f7789e55a34a8971f92c9bce9bba0308d9e74c345";
	}
	
	@Override
	final Integer version() {
		return 3;
	}
	
	public ElaSupportMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
