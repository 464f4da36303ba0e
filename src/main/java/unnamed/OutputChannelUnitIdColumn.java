/*
 * Maps the unit_id column onto the unitId Long of a DtoOutputChannel. OutputUnitIdColumn binds the
 * same column name for DtoOutput, so each class accepts only its own DTO.
 */
package unnamed;

final class OutputChannelUnitIdColumn extends LongBinding {

	private OutputChannelTable owner;

	OutputChannelUnitIdColumn(OutputChannelTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "unit_id";
	}

	private static Long getUnitId(DtoOutputChannel outputChannel) {
		return outputChannel.unitId;
	}

	private static void setUnitId(DtoOutputChannel outputChannel, Long value) {
		outputChannel.unitId = value;
	}

	/**
	 * Stores the Long as given after the cast, keeping null as null.
	 */
	@Override
	protected final void setValue(BaseDto outputChannel, Long value) {
		setUnitId(DtoOutputChannel.class.cast(outputChannel), value);
	}

	@Override
	protected final Long getValue(BaseDto outputChannel) {
		return getUnitId(DtoOutputChannel.class.cast(outputChannel));
	}
}
