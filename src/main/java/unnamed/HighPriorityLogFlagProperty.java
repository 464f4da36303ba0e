package unnamed;

/**
 * Binds the high_priority_log_flag column to NacObjectDto.highPriorityLogFlag.
 */
final class HighPriorityLogFlagProperty extends StringBinding
{
	HighPriorityLogFlagProperty(final NacObjectTable owner)
	{
	}
	
	/**
	 * This name must match the database column exactly.
	 */
	@Override
	public final String getColumnName()
	{
		String value;
		value = "high_priority_log_flag";
		return value;
	}
	
	private NacObjectTable owner;
	
	private static String getHighPriorityLogFlag(final NacObjectDto dto)
	{
		String value;
		value = dto.highPriorityLogFlag;
		return value;
	}
	
	private static void setHighPriorityLogFlag(final NacObjectDto dto,
		final String value)
	{
		dto.highPriorityLogFlag = value;
	}
	
	/**
	 * The cast throws ClassCastException for any record that is not a NacObjectDto.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setHighPriorityLogFlag((NacObjectDto) dto, value);
	}
	
	@Override
	protected final String getValue(final BaseDto dto)
	{
		String value;
		value = getHighPriorityLogFlag((NacObjectDto) dto);
		return value;
	}
}
