/*
 * Maps the controlled_power column onto the controlledPower field of a DtoOutput, which holds it
 * as a string rather than a number.
 */
package unnamed;

final class ControlledPowerColumn extends StringBinding {

	private OutputTable owner;

	ControlledPowerColumn(OutputTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "controlled_power";
	}

	private static String getControlledPower(DtoOutput dto) {
		return dto.controlledPower;
	}

	private static void setControlledPower(DtoOutput dto, String value) {
		dto.controlledPower = value;
	}

	/**
	 * A DTO of any type other than DtoOutput throws ClassCastException here.
	 */
	@Override
	protected final void setValue(BaseDto dto, String value) {
		setControlledPower(DtoOutput.class.cast(dto), value);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getControlledPower(DtoOutput.class.cast(dto));
	}
}
