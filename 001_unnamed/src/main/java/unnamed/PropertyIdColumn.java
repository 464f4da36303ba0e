package unnamed;

/**
 * Maps property_id onto ConfigPropertiesDto.propertyId; the constructor does not store its table,
 * so that field stays null.
 */
final class PropertyIdColumn extends LongBinding<ConfigPropertiesDto> {
	private ConfigPropertiesTable table;

	PropertyIdColumn(ConfigPropertiesTable table) {
	}

	@Override
	public final String getColumnName() {
		return "property_id";
	}

	private static Long getPropertyId(ConfigPropertiesDto vo) {
		return vo.propertyId;
	}

	private static void setPropertyId(ConfigPropertiesDto vo, Long value) {
		vo.propertyId = value;
	}

	@Override
	protected final void setValue(BaseDto vo, Long value) {
		setPropertyId((ConfigPropertiesDto) vo, value);
	}

	@Override
	protected final Long getValue(BaseDto vo) {
		return getPropertyId((ConfigPropertiesDto) vo);
	}

}
