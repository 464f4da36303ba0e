/*
 * Binds the device_address column to the deviceAddress field of a NacObjectDto, letting generic
 * table code read and write it without knowing the record type.
 */
package unnamed;

final class DeviceAddressProperty extends StringBinding
{
	DeviceAddressProperty(final NacObjectTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "device_address";
	}
	
	private NacObjectTable owner;
	
	private static String getDeviceAddress(final NacObjectDto dto)
	{
		return dto.deviceAddress;
	}
	
	private static void setDeviceAddress(final NacObjectDto dto,
		final String value)
	{
		dto.deviceAddress = value;
	}
	
	/**
	 * Stores value as given, null included.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setDeviceAddress((NacObjectDto) dto, value);
	}
	
	@Override
	protected final String getValue(final BaseDto dto)
	{
		return getDeviceAddress((NacObjectDto) dto);
	}
}
