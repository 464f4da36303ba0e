/*
 * Binds the dali_line column to the daliLine field of a NacObjectDto, so generic table code can
 * get and set it without knowing the record type.
 */
package unnamed;

final class DaliLineProperty extends StringBinding
{
	DaliLineProperty(final NacObjectTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "dali_line";
	}
	
	private NacObjectTable owner;
	
	private static String getDaliLine(final NacObjectDto dto)
	{
		return dto.daliLine;
	}
	
	private static void setDaliLine(final NacObjectDto dto, final String value)
	{
		dto.daliLine = value;
	}
	
	/**
	 * Writes value unchanged, null included, after casting the record to NacObjectDto.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setDaliLine((NacObjectDto) dto, value);
	}
	
	@Override
	protected final String getValue(final BaseDto dto)
	{
		return getDaliLine((NacObjectDto) dto);
	}
}
