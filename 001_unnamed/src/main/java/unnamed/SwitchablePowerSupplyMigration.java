package unnamed;

/**
 * Migration version 12. The file prefix and the version must stay in step.
 */
public final class SwitchablePowerSupplyMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0012-switchable-power-supply.sql";
	}
	
	@Override
	final String expectedHash() {
		return "92d863ae2bf4b5bcc4901bdee116a2eec6d877beaed2d9e564bcf541abbad436";
	}
	
	@Override
	final Integer version() {
		return 12;
	}
	
	public SwitchablePowerSupplyMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
