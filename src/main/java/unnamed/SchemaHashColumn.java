/*
 * Binds the "hash" column to the hash field of a SchemaDto for the StringBinding base. A BaseDto
 * of another type fails the cast with ClassCastException.
 */
package unnamed;

final class SchemaHashColumn extends StringBinding {

	private SchemaTable table;

	SchemaHashColumn(SchemaTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "hash";
	}

	private static String getHash(SchemaDto dto) {
		return dto.hash;
	}

	private static void setHash(SchemaDto dto, String v) {
		dto.hash = v;
	}

	@Override
	protected final void setValue(BaseDto dto, String v) {
		setHash((SchemaDto) dto, v);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getHash((SchemaDto) dto);
	}
}
