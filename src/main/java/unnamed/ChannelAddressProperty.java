/*
 * Binds the channel_address column to the channelAddress field of a NacObjectDto for generic reads
 * and writes through getValue and setValue.
 */
package unnamed;

final class ChannelAddressProperty extends StringBinding
{
	ChannelAddressProperty(final NacObjectTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "channel_address";
	}
	
	private NacObjectTable owner;
	
	private static String getChannelAddress(final NacObjectDto dto)
	{
		return dto.channelAddress;
	}
	
	private static void setChannelAddress(final NacObjectDto dto,
		final String value)
	{
		dto.channelAddress = value;
	}
	
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setChannelAddress((NacObjectDto) dto, value);
	}
	
	/**
	 * Reads the field directly; a record of another type throws ClassCastException.
	 */
	@Override
	protected final String getValue(final BaseDto dto)
	{
		return getChannelAddress((NacObjectDto) dto);
	}
}
