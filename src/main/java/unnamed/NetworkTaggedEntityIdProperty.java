/*
 * Binds the tagged_entity_id column to the taggedEntityId field of a DtoNetwork as a Long;
 * NetworkTable keeps this binding in taggedEntityIdColumn.
 */
package unnamed;

final class NetworkTaggedEntityIdProperty extends LongBinding
{
	NetworkTaggedEntityIdProperty(final NetworkTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		String value;
		value = "tagged_entity_id";
		return value;
	}
	
	private NetworkTable owner;
	
	private static Long getNetworkTaggedEntityId(final DtoNetwork record)
	{
		Long value;
		value = record.taggedEntityId;
		return value;
	}
	
	private static void setNetworkTaggedEntityId(final DtoNetwork record,
		final Long value)
	{
		record.taggedEntityId = value;
	}
	
	/**
	 * Writes value unchanged; a record that is not a DtoNetwork makes the cast throw
	 * ClassCastException.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final Long value)
	{
		setNetworkTaggedEntityId((DtoNetwork) dto, value);
	}
	
	@Override
	protected final Long getValue(final BaseDto dto)
	{
		Long value;
		value = getNetworkTaggedEntityId((DtoNetwork) dto);
		return value;
	}
}
