/*
 * Binds the project_id column to the projectId field of a DtoNetwork as a Long; NetworkTable holds
 * this binding in projectIdColumn.
 */
package unnamed;

final class ProjectIdProperty extends LongBinding
{
	ProjectIdProperty(final NetworkTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		String value;
		value = "project_id";
		return value;
	}
	
	private NetworkTable owner;
	
	private static Long getProjectId(final DtoNetwork record)
	{
		Long value;
		value = record.projectId;
		return value;
	}
	
	private static void setProjectId(final DtoNetwork record, final Long value)
	{
		record.projectId = value;
	}
	
	/**
	 * Stores value unchanged; a record that is not a DtoNetwork makes the cast throw
	 * ClassCastException.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final Long value)
	{
		setProjectId((DtoNetwork) dto, value);
	}
	
	@Override
	protected final Long getValue(final BaseDto dto)
	{
		Long value;
		value = getProjectId((DtoNetwork) dto);
		return value;
	}
}
