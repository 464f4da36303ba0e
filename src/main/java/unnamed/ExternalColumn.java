/*
 * Maps the _external column, leading underscore included, onto the external string field of a
 * DtoNetwork.
 */
package unnamed;

final class ExternalColumn extends StringBinding {

	private NetworkTable owner;

	ExternalColumn(NetworkTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "_external";
	}

	private static String getExternal(DtoNetwork dto) {
		return dto.external;
	}

	private static void setExternal(DtoNetwork dto, String value) {
		dto.external = value;
	}

	/**
	 * Both overrides cast to DtoNetwork, so passing another DTO type throws ClassCastException.
	 */
	@Override
	protected final void setValue(BaseDto dto, String value) {
		setExternal(DtoNetwork.class.cast(dto), value);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getExternal(DtoNetwork.class.cast(dto));
	}
}
