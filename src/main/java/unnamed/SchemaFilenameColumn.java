/*
 * Binds the "filename" column to the filename field of a SchemaDto for the StringBinding base.
 * Both accessors cast the BaseDto, so another DTO type throws ClassCastException.
 */
package unnamed;

final class SchemaFilenameColumn extends StringBinding {

	private SchemaTable table;

	SchemaFilenameColumn(SchemaTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "filename";
	}

	private static String getFilename(SchemaDto dto) {
		return dto.filename;
	}

	private static void setFilename(SchemaDto dto, String v) {
		dto.filename = v;
	}

	@Override
	protected final void setValue(BaseDto dto, String v) {
		setFilename((SchemaDto) dto, v);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getFilename((SchemaDto) dto);
	}
}
