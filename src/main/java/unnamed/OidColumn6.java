/*
 * Maps the oid column onto the oid string of a DtoOutput; OutputTable registers it first of its
 * seven columns.
 */
package unnamed;

final class OidColumn6 extends StringBinding {

	private OutputTable owner;

	OidColumn6(OutputTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "oid";
	}

	private static String getOid(DtoOutput dto) {
		return dto.oid;
	}

	private static void setOid(DtoOutput dto, String value) {
		dto.oid = value;
	}

	/**
	 * The cast rejects any non-DtoOutput with ClassCastException.
	 */
	@Override
	protected final void setValue(BaseDto dto, String value) {
		setOid(DtoOutput.class.cast(dto), value);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getOid(DtoOutput.class.cast(dto));
	}
}
