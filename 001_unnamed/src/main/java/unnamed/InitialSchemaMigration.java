package unnamed;

/**
 * Migration version 1; changing the script file also changes its hash, which must be updated here.
 */
public final class InitialSchemaMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0001-initial-schema.sql";
	}
	
	@Override
	final String expectedHash() {
		return "BC39E107554353AA4B40E4C241E35C2545C781C9C11DC6125B560F5E145EC802";
	}
	
	@Override
	final Integer version() {
		return 1;
	}
	
	public InitialSchemaMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
	
	/**
	 * This only delegates to the base class, so the behaviour is unchanged.
	 */
	@Override
	public final void executeScript() {
		super.executeScript();
	}
}
