/*
 * Binds the "network_number" column to the networkNumber field of a DtoNetwork for the
 * StringBinding base. getValue and setValue cast the BaseDto, so any other DTO type throws
 * ClassCastException.
 */
package unnamed;

final class NetworkNumberColumn extends StringBinding {

	private NetworkTable table;

	NetworkNumberColumn(NetworkTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "network_number";
	}

	private static String getNetworkNumber(DtoNetwork dto) {
		return dto.networkNumber;
	}

	private static void setNetworkNumber(DtoNetwork dto, String v) {
		dto.networkNumber = v;
	}

	@Override
	protected final void setValue(BaseDto dto, String v) {
		setNetworkNumber((DtoNetwork) dto, v);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getNetworkNumber((DtoNetwork) dto);
	}
}
