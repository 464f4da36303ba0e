package unnamed;

/**
 * Binds the "oid" column to DtoScene.oid. The table argument is ignored and the field stays null.
 */
final class SceneOidColumn extends StringBinding {

	private SceneTable table;

	SceneOidColumn(SceneTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "oid";
	}

	private static String getOid(DtoScene dto) {
		return dto.oid;
	}

	private static void setOid(DtoScene dto, String v) {
		dto.oid = v;
	}

	@Override
	protected final void setValue(BaseDto dto, String v) {
		setOid((DtoScene) dto, v);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getOid((DtoScene) dto);
	}
}
