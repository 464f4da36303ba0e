/*
 * Binds the network_address column to the networkAddress field of a NacObjectDto, so generic table
 * code can get and set it.
 */
package unnamed;

final class NetworkAddressProperty extends StringBinding
{
	NetworkAddressProperty(final NacObjectTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "network_address";
	}
	
	private NacObjectTable owner;
	
	private static String getNetworkAddress(final NacObjectDto dto)
	{
		return dto.networkAddress;
	}
	
	private static void setNetworkAddress(final NacObjectDto dto,
		final String value)
	{
		dto.networkAddress = value;
	}
	
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setNetworkAddress((NacObjectDto) dto, value);
	}
	
	/**
	 * Casting a record of another type throws ClassCastException.
	 */
	@Override
	protected final String getValue(final BaseDto dto)
	{
		return getNetworkAddress((NacObjectDto) dto);
	}
}
