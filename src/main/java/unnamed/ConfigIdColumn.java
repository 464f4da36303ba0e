/*
 * Binds the "config_id" column to the configId field of two row types. Its constructors accept
 * either a ConfigPropertiesTable or a ProjectConfigsTable.
 */
package unnamed;

final class ConfigIdColumn extends LongBinding {
	private ConfigPropertiesTable table;

	ConfigIdColumn(ConfigPropertiesTable table) {
	}

	ConfigIdColumn(ProjectConfigsTable table) {
	}

	@Override
	public final String getColumnName() {
		return "config_id";
	}

	private static Long getConfigId(ConfigPropertiesDto vo) {
		return vo.configId;
	}

	private static void setConfigId(ConfigPropertiesDto vo, Long value) {
		vo.configId = value;
	}

	@Override
	protected final void setValue(BaseDto vo, Long value) {
		// A DtoProjectConfigs is handled first and returns early. Anything else is cast to
		// ConfigPropertiesDto, and that cast throws ClassCastException for any third type.
		if (vo instanceof DtoProjectConfigs) { ((DtoProjectConfigs) vo).configId = value; return; }
		setConfigId((ConfigPropertiesDto) vo, value);
	}

	@Override
	protected final Long getValue(BaseDto vo) {
		if (vo instanceof DtoProjectConfigs) return ((DtoProjectConfigs) vo).configId;
		return getConfigId((ConfigPropertiesDto) vo);
	}

}
