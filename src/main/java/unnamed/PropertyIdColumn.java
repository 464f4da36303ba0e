/*
 * Binds the "property_id" column to a propertyId field on two row types, matching constructors
 * that take a ConfigPropertiesTable or a PpPropertiesTable.
 */
package unnamed;

final class PropertyIdColumn extends LongBinding {
	private ConfigPropertiesTable table;

	PropertyIdColumn(ConfigPropertiesTable table) {
	}

	PropertyIdColumn(PpPropertiesTable table) {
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
		// DtoPpProperties is handled first and returns early. Any other BaseDto is cast to
		// ConfigPropertiesDto, which throws ClassCastException if it is neither type.
		if (vo instanceof DtoPpProperties) { ((DtoPpProperties) vo).propertyId = value; return; }
		setPropertyId((ConfigPropertiesDto) vo, value);
	}

	@Override
	protected final Long getValue(BaseDto vo) {
		if (vo instanceof DtoPpProperties) return ((DtoPpProperties) vo).propertyId;
		return getPropertyId((ConfigPropertiesDto) vo);
	}

}
