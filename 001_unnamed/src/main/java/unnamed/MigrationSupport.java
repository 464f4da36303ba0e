package unnamed;

/**
 * Migration version 0; the script's hash must equal expectedHash or the check in the base class
 * rejects it.
 */
public final class MigrationSupport extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0000-migration-support.sql";
	}
	
	@Override
	final String expectedHash() {
		return "A10BECB3BAB3EFA6AB1F4B87B61B7CF48426589A2A06BFAF098BF14AA73FB016";
	}
	
	@Override
	final Integer version() {
		return 0;
	}
	
	public MigrationSupport(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
