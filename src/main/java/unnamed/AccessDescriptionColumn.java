/*
 * Binds the "description" column to the description field of a DtoRoute for the StringBinding
 * base. Any other BaseDto subtype fails the cast with ClassCastException.
 */
package unnamed;

final class AccessDescriptionColumn extends StringBinding {

	private RouteTable table;

	AccessDescriptionColumn(RouteTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "description";
	}

	private static String getDescription(DtoRoute dto) {
		return dto.description;
	}

	private static void setDescription(DtoRoute dto, String v) {
		dto.description = v;
	}

	@Override
	protected final void setValue(BaseDto dto, String v) {
		setDescription((DtoRoute) dto, v);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getDescription((DtoRoute) dto);
	}
}
