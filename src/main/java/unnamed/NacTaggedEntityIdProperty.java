/*
 * Binds the tagged_entity_id column to the taggedEntityId field of a DtoNacObjectList as a Long,
 * giving generic table code get and set access.
 */
package unnamed;

final class NacTaggedEntityIdProperty extends LongBinding
{
	NacTaggedEntityIdProperty(final NacObjectListTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "tagged_entity_id";
	}
	
	private NacObjectListTable owner;
	
	private static Long getNacTaggedEntityId(final DtoNacObjectList record)
	{
		return record.taggedEntityId;
	}
	
	private static void setNacTaggedEntityId(final DtoNacObjectList record,
		final Long value)
	{
		record.taggedEntityId = value;
	}
	
	@Override
	protected final void setValue(final BaseDto dto, final Long value)
	{
		setNacTaggedEntityId((DtoNacObjectList) dto, value);
	}
	
	/**
	 * A record that is not a DtoNacObjectList makes the cast throw ClassCastException.
	 */
	@Override
	protected final Long getValue(final BaseDto dto)
	{
		return getNacTaggedEntityId((DtoNacObjectList) dto);
	}
}
