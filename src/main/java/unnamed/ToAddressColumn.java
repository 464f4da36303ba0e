/*
 * Binds the "to_address" column to the toAddress field of a DtoRoute for the StringBinding base.
 * Both accessors cast the BaseDto, so another DTO type throws ClassCastException.
 */
package unnamed;

final class ToAddressColumn extends StringBinding {

	private RouteTable table;

	ToAddressColumn(RouteTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "to_address";
	}

	private static String getToAddress(DtoRoute dto) {
		return dto.toAddress;
	}

	private static void setToAddress(DtoRoute dto, String v) {
		dto.toAddress = v;
	}

	@Override
	protected final void setValue(BaseDto dto, String v) {
		setToAddress((DtoRoute) dto, v);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getToAddress((DtoRoute) dto);
	}
}
