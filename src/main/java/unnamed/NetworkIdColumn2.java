/*
 * Maps the network_id column, as a Long, onto the networkId field of a DtoNetworkConfigs.
 * NetworkLanguageNetworkIdColumn uses the same column name for a different DTO.
 */
package unnamed;

final class NetworkIdColumn2 extends LongBinding {

	private NetworkConfigTable owner;

	NetworkIdColumn2(NetworkConfigTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "network_id";
	}

	private static Long getNetworkId(DtoNetworkConfigs dto) {
		return dto.networkId;
	}

	private static void setNetworkId(DtoNetworkConfigs dto, Long value) {
		dto.networkId = value;
	}

	/**
	 * A null value is stored as null in the DTO.
	 */
	@Override
	protected final void setValue(BaseDto dto, Long value) {
		setNetworkId(DtoNetworkConfigs.class.cast(dto), value);
	}

	@Override
	protected final Long getValue(BaseDto dto) {
		return getNetworkId(DtoNetworkConfigs.class.cast(dto));
	}
}
