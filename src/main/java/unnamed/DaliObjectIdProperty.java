/*
 * Binds the dali_object_id column to the daliObjectId field of a NacObjectDto, exposing it to
 * generic table code through getValue and setValue.
 */
package unnamed;

final class DaliObjectIdProperty extends StringBinding
{
	DaliObjectIdProperty(final NacObjectTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "dali_object_id";
	}
	
	private NacObjectTable owner;
	
	private static String getDaliObjectId(final NacObjectDto dto)
	{
		return dto.daliObjectId;
	}
	
	private static void setDaliObjectId(final NacObjectDto dto,
		final String value)
	{
		dto.daliObjectId = value;
	}
	
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setDaliObjectId((NacObjectDto) dto, value);
	}
	
	/**
	 * The cast fails with ClassCastException when the record is not a NacObjectDto.
	 */
	@Override
	protected final String getValue(final BaseDto dto)
	{
		return getDaliObjectId((NacObjectDto) dto);
	}
}
