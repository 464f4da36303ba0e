/*
 * Binds the tagged_entity_id column to the taggedEntityId field of a DtoNetVar as a Long; it is
 * the second column that NetVarTable registers.
 */
package unnamed;

final class NetVarTaggedEntityIdProperty extends LongBinding
{
	NetVarTaggedEntityIdProperty(final NetVarTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		String value;
		value = "tagged_entity_id";
		return value;
	}
	
	private NetVarTable owner;
	
	private static Long getNetVarTaggedEntityId(final DtoNetVar record)
	{
		Long value;
		value = record.taggedEntityId;
		return value;
	}
	
	private static void setNetVarTaggedEntityId(final DtoNetVar record,
		final Long value)
	{
		record.taggedEntityId = value;
	}
	
	/**
	 * Writes value unchanged; any BaseDto other than a DtoNetVar makes the cast throw
	 * ClassCastException.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final Long value)
	{
		setNetVarTaggedEntityId((DtoNetVar) dto, value);
	}
	
	@Override
	protected final Long getValue(final BaseDto dto)
	{
		Long value;
		value = getNetVarTaggedEntityId((DtoNetVar) dto);
		return value;
	}
}
