/*
 * Supplies BaseMigration with the script file name, the expected hash string and version number
 * 12, which matches the 0012 prefix of the file name.
 */
package unnamed;

public final class SwitchablePowerSupplyMigration extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0012-switchable-power-supply.sql";
	}
	
	@Override
	final String expectedHash() {
		return "6a10768d68c5226455f387d474dd56912387a2e6779596bf633b71cfeb6419e8";
	}
	
	@Override
	final Integer version() {
		return 12;
	}
	
	public SwitchablePowerSupplyMigration(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
