/*
 * Binds the object_list_id column to the objectListId field of a NacObjectDto as a Long, giving
 * generic table code get and set access.
 */
package unnamed;

final class ObjectListIdProperty extends LongBinding
{
	ObjectListIdProperty(final NacObjectTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "object_list_id";
	}
	
	private NacObjectTable owner;
	
	private static Long getObjectListId(final NacObjectDto dto)
	{
		return dto.objectListId;
	}
	
	private static void setObjectListId(final NacObjectDto dto,
		final Long value)
	{
		dto.objectListId = value;
	}
	
	@Override
	protected final void setValue(final BaseDto dto, final Long value)
	{
		setObjectListId((NacObjectDto) dto, value);
	}
	
	/**
	 * Records of any other type make the cast throw ClassCastException.
	 */
	@Override
	protected final Long getValue(final BaseDto dto)
	{
		return getObjectListId((NacObjectDto) dto);
	}
}
