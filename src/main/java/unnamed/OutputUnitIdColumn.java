/*
 * Maps the unit_id column onto the unitId Long of a DtoOutput; OutputTable registers it third.
 */
package unnamed;

final class OutputUnitIdColumn extends LongBinding {

	private OutputTable owner;

	OutputUnitIdColumn(OutputTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "unit_id";
	}

	private static Long getUnitId(DtoOutput dto) {
		return dto.unitId;
	}

	private static void setUnitId(DtoOutput dto, Long value) {
		dto.unitId = value;
	}

	@Override
	protected final void setValue(BaseDto dto, Long value) {
		setUnitId(DtoOutput.class.cast(dto), value);
	}

	/**
	 * Any DTO that is not a DtoOutput fails the cast with ClassCastException.
	 */
	@Override
	protected final Long getValue(BaseDto dto) {
		return getUnitId(DtoOutput.class.cast(dto));
	}
}
