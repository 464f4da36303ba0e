package unnamed;

/**
 * Binds the dali_object_id column to NacObjectDto.daliObjectId.
 */
final class DaliObjectIdProperty extends StringBinding
{
	DaliObjectIdProperty(final NacObjectTable owner)
	{
	}
	
	/**
	 * This name must match the database column exactly.
	 */
	@Override
	public final String getColumnName()
	{
		String value;
		value = "dali_object_id";
		return value;
	}
	
	private NacObjectTable owner;
	
	private static String getDaliObjectId(final NacObjectDto dto)
	{
		String value;
		value = dto.daliObjectId;
		return value;
	}
	
	private static void setDaliObjectId(final NacObjectDto dto,
		final String value)
	{
		dto.daliObjectId = value;
	}
	
	/**
	 * The cast throws ClassCastException for any record that is not a NacObjectDto.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setDaliObjectId((NacObjectDto) dto, value);
	}
	
	@Override
	protected final String getValue(final BaseDto dto)
	{
		String value;
		value = getDaliObjectId((NacObjectDto) dto);
		return value;
	}
}
