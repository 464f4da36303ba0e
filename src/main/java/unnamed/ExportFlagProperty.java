/*
 * Binds the export_flag column to the exportFlag field of a NacObjectDto; the flag is held as a
 * String, not a boolean.
 */
package unnamed;

final class ExportFlagProperty extends StringBinding
{
	ExportFlagProperty(final NacObjectTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "export_flag";
	}
	
	private NacObjectTable owner;
	
	private static String getExportFlag(final NacObjectDto dto)
	{
		return dto.exportFlag;
	}
	
	private static void setExportFlag(final NacObjectDto dto,
		final String value)
	{
		dto.exportFlag = value;
	}
	
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setExportFlag((NacObjectDto) dto, value);
	}
	
	/**
	 * A record of any other type makes the cast throw ClassCastException.
	 */
	@Override
	protected final String getValue(final BaseDto dto)
	{
		return getExportFlag((NacObjectDto) dto);
	}
}
