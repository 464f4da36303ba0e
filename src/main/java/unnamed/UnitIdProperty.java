/*
 * Binds the unit_id column to the unitId field of a DtoNacObjectList as a Long; it is the last
 * column that NacObjectListTable registers.
 */
package unnamed;

final class UnitIdProperty extends LongBinding
{
	UnitIdProperty(final NacObjectListTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "unit_id";
	}
	
	private NacObjectListTable owner;
	
	private static Long getUnitId(final DtoNacObjectList record)
	{
		return record.unitId;
	}
	
	private static void setUnitId(final DtoNacObjectList record,
		final Long value)
	{
		record.unitId = value;
	}
	
	@Override
	protected final void setValue(final BaseDto dto, final Long value)
	{
		setUnitId((DtoNacObjectList) dto, value);
	}
	
	/**
	 * Records of another type make the cast throw ClassCastException.
	 */
	@Override
	protected final Long getValue(final BaseDto dto)
	{
		return getUnitId((DtoNacObjectList) dto);
	}
}
