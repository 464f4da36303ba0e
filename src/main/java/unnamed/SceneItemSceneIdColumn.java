/*
 * Binds the "scene_id" column to the Long sceneId field of a SceneItemDto for the LongBinding
 * base. Both accessors cast the BaseDto, so another DTO type throws ClassCastException.
 */
package unnamed;

final class SceneItemSceneIdColumn extends LongBinding {

	private SceneItemTable table;

	SceneItemSceneIdColumn(SceneItemTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "scene_id";
	}

	private static Long getSceneId(SceneItemDto dto) {
		return dto.sceneId;
	}

	private static void setSceneId(SceneItemDto dto, Long v) {
		dto.sceneId = v;
	}

	@Override
	protected final void setValue(BaseDto dto, Long v) {
		setSceneId((SceneItemDto) dto, v);
	}

	@Override
	protected final Long getValue(BaseDto dto) {
		return getSceneId((SceneItemDto) dto);
	}
}
