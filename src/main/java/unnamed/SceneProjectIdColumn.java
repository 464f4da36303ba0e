package unnamed;

/**
 * Binds the "project_id" column to DtoScene.projectId as a Long. The table argument is ignored and
 * the field stays null.
 */
final class SceneProjectIdColumn extends LongBinding {

	private SceneTable table;

	SceneProjectIdColumn(SceneTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "project_id";
	}

	private static Long getProjectId(DtoScene dto) {
		return dto.projectId;
	}

	private static void setProjectId(DtoScene dto, Long v) {
		dto.projectId = v;
	}

	@Override
	protected final void setValue(BaseDto dto, Long v) {
		setProjectId((DtoScene) dto, v);
	}

	@Override
	protected final Long getValue(BaseDto dto) {
		return getProjectId((DtoScene) dto);
	}
}
