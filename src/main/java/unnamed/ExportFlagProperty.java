package unnamed;

/**
 * Binds the export_flag column to NacObjectDto.exportFlag.
 */
final class ExportFlagProperty extends StringBinding
{
	ExportFlagProperty(final NacObjectTable owner)
	{
	}
	
	/**
	 * This name must match the database column exactly.
	 */
	@Override
	public final String getColumnName()
	{
		String value;
		value = "export_flag";
		return value;
	}
	
	private NacObjectTable owner;
	
	private static String getExportFlag(final NacObjectDto dto)
	{
		String value;
		value = dto.exportFlag;
		return value;
	}
	
	private static void setExportFlag(final NacObjectDto dto,
		final String value)
	{
		dto.exportFlag = value;
	}
	
	/**
	 * The cast throws ClassCastException for any record that is not a NacObjectDto.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setExportFlag((NacObjectDto) dto, value);
	}
	
	@Override
	protected final String getValue(final BaseDto dto)
	{
		String value;
		value = getExportFlag((NacObjectDto) dto);
		return value;
	}
}
