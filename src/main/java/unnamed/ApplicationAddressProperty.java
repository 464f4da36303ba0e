/*
 * Binds the application_address column to the applicationAddress field of a NacObjectDto, so
 * generic table code can read and write it through getValue and setValue.
 */
package unnamed;

final class ApplicationAddressProperty extends StringBinding
{
	ApplicationAddressProperty(final NacObjectTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "application_address";
	}
	
	private NacObjectTable owner;
	
	private static String getApplicationAddress(final NacObjectDto dto)
	{
		return dto.applicationAddress;
	}
	
	private static void setApplicationAddress(final NacObjectDto dto,
		final String value)
	{
		dto.applicationAddress = value;
	}
	
	/**
	 * The cast throws ClassCastException for any record that is not a NacObjectDto.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setApplicationAddress((NacObjectDto) dto, value);
	}
	
	@Override
	protected final String getValue(final BaseDto dto)
	{
		return getApplicationAddress((NacObjectDto) dto);
	}
}
