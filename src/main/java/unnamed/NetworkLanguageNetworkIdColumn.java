/*
 * Maps the network_id column onto the networkId Long of a DtoNetworkLanguages. It shares its
 * column name with NetworkIdColumn2 but accepts only this DTO type.
 */
package unnamed;

final class NetworkLanguageNetworkIdColumn extends LongBinding {

	private NetworkLanguagesTable owner;

	NetworkLanguageNetworkIdColumn(NetworkLanguagesTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "network_id";
	}

	private static Long getNetworkId(DtoNetworkLanguages networkLanguage) {
		return networkLanguage.networkId;
	}

	private static void setNetworkId(DtoNetworkLanguages networkLanguage, Long value) {
		networkLanguage.networkId = value;
	}

	/**
	 * Class.cast throws ClassCastException for any DTO that is not a DtoNetworkLanguages, despite
	 * the shared column name.
	 */
	@Override
	protected final void setValue(BaseDto networkLanguage, Long value) {
		setNetworkId(DtoNetworkLanguages.class.cast(networkLanguage), value);
	}

	@Override
	protected final Long getValue(BaseDto networkLanguage) {
		return getNetworkId(DtoNetworkLanguages.class.cast(networkLanguage));
	}
}
