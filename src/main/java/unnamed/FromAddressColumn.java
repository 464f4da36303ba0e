/*
 * Binds the "from_address" column to the fromAddress field of a DtoRoute for the StringBinding
 * base. getValue and setValue cast the BaseDto, so another DTO type throws ClassCastException.
 */
package unnamed;

final class FromAddressColumn extends StringBinding {

	private RouteTable table;

	FromAddressColumn(RouteTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "from_address";
	}

	private static String getFromAddress(DtoRoute dto) {
		return dto.fromAddress;
	}

	private static void setFromAddress(DtoRoute dto, String v) {
		dto.fromAddress = v;
	}

	@Override
	protected final void setValue(BaseDto dto, String v) {
		setFromAddress((DtoRoute) dto, v);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getFromAddress((DtoRoute) dto);
	}
}
