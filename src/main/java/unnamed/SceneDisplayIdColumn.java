/*
 * Binds the "display_id" column to the Long displayId field of a DtoScene for the LongBinding
 * base. Both accessors cast the BaseDto, so another DTO type throws ClassCastException.
 */
package unnamed;

final class SceneDisplayIdColumn extends LongBinding {

	private SceneTable table;

	SceneDisplayIdColumn(SceneTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "display_id";
	}

	private static Long getDisplayId(DtoScene dto) {
		return dto.displayId;
	}

	private static void setDisplayId(DtoScene dto, Long v) {
		dto.displayId = v;
	}

	@Override
	protected final void setValue(BaseDto dto, Long v) {
		setDisplayId((DtoScene) dto, v);
	}

	@Override
	protected final Long getValue(BaseDto dto) {
		return getDisplayId((DtoScene) dto);
	}
}
