/*
 * Binds the net_var_id column to the netVarId field of a DtoNetVarLevelTags as a Long; it is the
 * second of the two columns that NetVarLevelTagsTable registers.
 */
package unnamed;

final class NetVarIdProperty extends LongBinding
{
	NetVarIdProperty(final NetVarLevelTagsTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		String value;
		value = "net_var_id";
		return value;
	}
	
	private NetVarLevelTagsTable owner;
	
	private static Long getNetVarId(final DtoNetVarLevelTags record)
	{
		Long value;
		value = record.netVarId;
		return value;
	}
	
	private static void setNetVarId(final DtoNetVarLevelTags record,
		final Long value)
	{
		record.netVarId = value;
	}
	
	/**
	 * Writes value as given; dto must be a DtoNetVarLevelTags, or the cast throws
	 * ClassCastException.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final Long value)
	{
		setNetVarId((DtoNetVarLevelTags) dto, value);
	}
	
	@Override
	protected final Long getValue(final BaseDto dto)
	{
		Long value;
		value = getNetVarId((DtoNetVarLevelTags) dto);
		return value;
	}
}
