/*
 * Binds the "description" column to the description field of a DtoScene for the StringBinding
 * base. Both accessors cast the BaseDto, so another DTO type throws ClassCastException.
 */
package unnamed;

final class SceneDescriptionColumn extends StringBinding {

	private SceneTable table;

	SceneDescriptionColumn(SceneTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "description";
	}

	private static String getDescription(DtoScene dto) {
		return dto.description;
	}

	private static void setDescription(DtoScene dto, String v) {
		dto.description = v;
	}

	@Override
	protected final void setValue(BaseDto dto, String v) {
		setDescription((DtoScene) dto, v);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getDescription((DtoScene) dto);
	}
}
