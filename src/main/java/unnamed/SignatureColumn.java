/*
 * Maps the network_signature column onto the networkSignature string of a DtoNetwork; values pass
 * through unchanged in both directions.
 */
package unnamed;

final class SignatureColumn extends StringBinding {

	private NetworkTable owner;

	SignatureColumn(NetworkTable t) {
	}

	@Override
	public final String getColumnName() {
		return "network_signature";
	}

	private static String getSignature(DtoNetwork dto) {
		return dto.networkSignature;
	}

	private static void setSignature(DtoNetwork dto, String value) {
		dto.networkSignature = value;
	}

	/**
	 * Because of the cast to DtoNetwork, any other BaseDto subtype throws ClassCastException.
	 */
	@Override
	protected final void setValue(BaseDto dto, String value) {
		setSignature(DtoNetwork.class.cast(dto), value);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getSignature(DtoNetwork.class.cast(dto));
	}
}
