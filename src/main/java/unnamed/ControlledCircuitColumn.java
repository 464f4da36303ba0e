/*
 * Maps the controlled_circuit column onto the controlledCircuit string of a DtoOutput.
 * OutputTable's setControlledCircuit marks this binding dirty before writing the same field.
 */
package unnamed;

final class ControlledCircuitColumn extends StringBinding {

	private OutputTable owner;

	ControlledCircuitColumn(OutputTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "controlled_circuit";
	}

	private static String getControlledCircuit(DtoOutput dto) {
		return dto.controlledCircuit;
	}

	private static void setControlledCircuit(DtoOutput dto, String value) {
		dto.controlledCircuit = value;
	}

	@Override
	protected final void setValue(BaseDto dto, String value) {
		setControlledCircuit(DtoOutput.class.cast(dto), value);
	}

	/**
	 * Returns the field as stored, null included, after casting to DtoOutput.
	 */
	@Override
	protected final String getValue(BaseDto dto) {
		return getControlledCircuit(DtoOutput.class.cast(dto));
	}
}
