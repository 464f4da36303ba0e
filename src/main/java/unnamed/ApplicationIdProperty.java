/*
 * Binds the application_id column to the applicationId field of a DtoNetVar as a Long, giving
 * generic table code typed get and set access through the overridden hooks.
 */
package unnamed;

final class ApplicationIdProperty extends LongBinding
{
	ApplicationIdProperty(final NetVarTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		String value;
		value = "application_id";
		return value;
	}
	
	private NetVarTable owner;
	
	private static Long getApplicationId(final DtoNetVar record)
	{
		Long value;
		value = record.applicationId;
		return value;
	}
	
	private static void setApplicationId(final DtoNetVar record, final Long value)
	{
		record.applicationId = value;
	}
	
	/**
	 * Any BaseDto other than a DtoNetVar makes the cast throw ClassCastException.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final Long value)
	{
		setApplicationId((DtoNetVar) dto, value);
	}
	
	@Override
	protected final Long getValue(final BaseDto dto)
	{
		Long value;
		value = getApplicationId((DtoNetVar) dto);
		return value;
	}
}
