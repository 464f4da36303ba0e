/*
 * Binds the "oid" column to the oid field of a SceneItemDto for the StringBinding base. A BaseDto
 * of another type fails the cast with ClassCastException.
 */
package unnamed;

final class SceneItemOidColumn extends StringBinding {

	private SceneItemTable table;

	SceneItemOidColumn(SceneItemTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "oid";
	}

	private static String getOid(SceneItemDto dto) {
		return dto.oid;
	}

	private static void setOid(SceneItemDto dto, String v) {
		dto.oid = v;
	}

	@Override
	protected final void setValue(BaseDto dto, String v) {
		setOid((SceneItemDto) dto, v);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getOid((SceneItemDto) dto);
	}
}
