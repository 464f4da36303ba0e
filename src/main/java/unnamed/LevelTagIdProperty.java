/*
 * Binds the level_tag_id column to the levelTagId field of a DtoNetVarLevelTags as a Long; it is
 * one of the two columns that NetVarLevelTagsTable registers.
 */
package unnamed;

final class LevelTagIdProperty extends LongBinding
{
	LevelTagIdProperty(final NetVarLevelTagsTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		String value;
		value = "level_tag_id";
		return value;
	}
	
	private NetVarLevelTagsTable owner;
	
	private static Long getLevelTagId(final DtoNetVarLevelTags record)
	{
		Long value;
		value = record.levelTagId;
		return value;
	}
	
	private static void setLevelTagId(final DtoNetVarLevelTags record,
		final Long value)
	{
		record.levelTagId = value;
	}
	
	/**
	 * Writes the value into the record unchanged; the cast throws ClassCastException if dto is not
	 * a DtoNetVarLevelTags.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final Long value)
	{
		setLevelTagId((DtoNetVarLevelTags) dto, value);
	}
	
	@Override
	protected final Long getValue(final BaseDto dto)
	{
		Long value;
		value = getLevelTagId((DtoNetVarLevelTags) dto);
		return value;
	}
}
