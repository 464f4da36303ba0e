/*
 * Binds the high_priority_log_flag column to the highPriorityLogFlag field of a NacObjectDto. The
 * flag is held as a String, and generic table code reads and writes it through the overridden
 * hooks.
 */
package unnamed;

final class HighPriorityLogFlagProperty extends StringBinding
{
	HighPriorityLogFlagProperty(final NacObjectTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "high_priority_log_flag";
	}
	
	private NacObjectTable owner;
	
	private static String getHighPriorityLogFlag(final NacObjectDto dto)
	{
		return dto.highPriorityLogFlag;
	}
	
	private static void setHighPriorityLogFlag(final NacObjectDto dto,
		final String value)
	{
		dto.highPriorityLogFlag = value;
	}
	
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setHighPriorityLogFlag((NacObjectDto) dto, value);
	}
	
	/**
	 * Records that are not NacObjectDto throw ClassCastException here.
	 */
	@Override
	protected final String getValue(final BaseDto dto)
	{
		return getHighPriorityLogFlag((NacObjectDto) dto);
	}
}
