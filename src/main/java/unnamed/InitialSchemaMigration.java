/*
 * Supplies BaseMigration with the script file name, the expected hash string and version 1 for
 * this schema migration step.
 */
package unnamed;

public final class InitialSchemaMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0001-initial-schema.sql";
	}
	
	@Override
	final String expectedHash() {
		return "12fc2c453de7205a82997597bc212e0321eb364ee7b55ef0e4aa99bf604c3282";
	}
	
	@Override
	final Integer version() {
		return 1;
	}
	
	public InitialSchemaMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
	
	/**
	 * Only delegates to the inherited executeScript, so the script runs the same way as in the
	 * other migrations.
	 */
	@Override
	public final void executeScript() {
		super.executeScript();
	}
}
