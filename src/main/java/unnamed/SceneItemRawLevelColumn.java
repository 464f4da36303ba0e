/*
 * Binds the "raw_level" column to the Long rawLevel field of a SceneItemDto for the LongBinding
 * base. Both accessors cast the BaseDto, so another DTO type throws ClassCastException.
 */
package unnamed;

final class SceneItemRawLevelColumn extends LongBinding {

	private SceneItemTable table;

	SceneItemRawLevelColumn(SceneItemTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "raw_level";
	}

	private static Long getRawLevel(SceneItemDto dto) {
		return dto.rawLevel;
	}

	private static void setRawLevel(SceneItemDto dto, Long v) {
		dto.rawLevel = v;
	}

	@Override
	protected final void setValue(BaseDto dto, Long v) {
		setRawLevel((SceneItemDto) dto, v);
	}

	@Override
	protected final Long getValue(BaseDto dto) {
		return getRawLevel((SceneItemDto) dto);
	}
}
