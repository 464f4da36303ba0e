/*
 * Maps the supply_circuit column onto the supplyCircuit string of a DtoOutput. OutputTable's
 * setSupplyCircuit also writes this field directly after marking this binding dirty.
 */
package unnamed;

final class SupplyCircuitColumn extends StringBinding {

	private OutputTable owner;

	SupplyCircuitColumn(OutputTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "supply_circuit";
	}

	private static String getSupplyCircuit(DtoOutput dto) {
		return dto.supplyCircuit;
	}

	private static void setSupplyCircuit(DtoOutput dto, String value) {
		dto.supplyCircuit = value;
	}

	@Override
	protected final void setValue(BaseDto dto, String value) {
		setSupplyCircuit(DtoOutput.class.cast(dto), value);
	}

	/**
	 * Returns the stored string, null included, after a cast that rejects other DTO types.
	 */
	@Override
	protected final String getValue(BaseDto dto) {
		return getSupplyCircuit(DtoOutput.class.cast(dto));
	}
}
