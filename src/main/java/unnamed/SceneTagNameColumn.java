package unnamed;

/**
 * Binds the "tag_name" column to DtoScene.tagName. The table argument is ignored and the field
 * stays null.
 */
final class SceneTagNameColumn extends StringBinding {

	private SceneTable table;

	SceneTagNameColumn(SceneTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "tag_name";
	}

	private static String getTagName(DtoScene dto) {
		return dto.tagName;
	}

	private static void setTagName(DtoScene dto, String v) {
		dto.tagName = v;
	}

	@Override
	protected final void setValue(BaseDto dto, String v) {
		setTagName((DtoScene) dto, v);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getTagName((DtoScene) dto);
	}
}
