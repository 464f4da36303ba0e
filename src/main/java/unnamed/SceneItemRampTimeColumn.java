/*
 * Binds the "ramp_time" column to the Long rampTime field of a SceneItemDto for the LongBinding
 * base. Both accessors cast the BaseDto, so another DTO type throws ClassCastException.
 */
package unnamed;

final class SceneItemRampTimeColumn extends LongBinding {

	private SceneItemTable table;

	SceneItemRampTimeColumn(SceneItemTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "ramp_time";
	}

	private static Long getRampTime(SceneItemDto dto) {
		return dto.rampTime;
	}

	private static void setRampTime(SceneItemDto dto, Long v) {
		dto.rampTime = v;
	}

	@Override
	protected final void setValue(BaseDto dto, Long v) {
		setRampTime((SceneItemDto) dto, v);
	}

	@Override
	protected final Long getValue(BaseDto dto) {
		return getRampTime((SceneItemDto) dto);
	}
}
