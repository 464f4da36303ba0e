/*
 * Binds the "version" column to the Integer version field of a SchemaDto for the IntegerBinding
 * base. Both accessors cast the BaseDto, so another DTO type throws ClassCastException.
 */
package unnamed;

final class SchemaVersionColumn extends IntegerBinding {

	private SchemaTable table;

	SchemaVersionColumn(SchemaTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "version";
	}

	private static Integer getVersion(SchemaDto dto) {
		return dto.version;
	}

	private static void setVersion(SchemaDto dto, Integer v) {
		dto.version = v;
	}

	@Override
	protected final void setValue(BaseDto dto, Integer v) {
		setVersion((SchemaDto) dto, v);
	}

	@Override
	protected final Integer getValue(BaseDto dto) {
		return getVersion((SchemaDto) dto);
	}
}
