/*
 * Binds the group_address column to the groupAddress field of a NacObjectDto, giving table code
 * generic get and set access.
 */
package unnamed;

final class GroupAddressProperty extends StringBinding
{
	GroupAddressProperty(final NacObjectTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "group_address";
	}
	
	private NacObjectTable owner;
	
	private static String getGroupAddress(final NacObjectDto dto)
	{
		return dto.groupAddress;
	}
	
	private static void setGroupAddress(final NacObjectDto dto,
		final String value)
	{
		dto.groupAddress = value;
	}
	
	/**
	 * The record must be a NacObjectDto, otherwise the cast throws ClassCastException.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setGroupAddress((NacObjectDto) dto, value);
	}
	
	@Override
	protected final String getValue(final BaseDto dto)
	{
		return getGroupAddress((NacObjectDto) dto);
	}
}
