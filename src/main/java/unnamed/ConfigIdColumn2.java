/*
 * Maps the config_id column, as a Long, onto the configId field of a DtoNetworkConfigs;
 * NetworkConfigTable registers it first.
 */
package unnamed;

final class ConfigIdColumn2 extends LongBinding {

	private NetworkConfigTable owner;

	ConfigIdColumn2(NetworkConfigTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "config_id";
	}

	private static Long getConfigId(DtoNetworkConfigs dto) {
		return dto.configId;
	}

	private static void setConfigId(DtoNetworkConfigs dto, Long value) {
		dto.configId = value;
	}

	/**
	 * The Long is stored as given, so null stays null in the DTO.
	 */
	@Override
	protected final void setValue(BaseDto dto, Long value) {
		setConfigId(DtoNetworkConfigs.class.cast(dto), value);
	}

	@Override
	protected final Long getValue(BaseDto dto) {
		return getConfigId(DtoNetworkConfigs.class.cast(dto));
	}
}
