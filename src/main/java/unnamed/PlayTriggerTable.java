/*
 * Maps the play_trigger table onto DtoPlayTrigger records through two Long bindings: primaryId
 * writes triggerId and secondaryId writes sceneId. Setters flag the binding dirty before writing
 * the current record, and they return this.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class PlayTriggerTable extends BaseTable
{
	public PlayTriggerTable(Connection connection)
	{
		super(connection);
		// Both column fields are assigned after super returns, so they are set when reinitialize
		// runs.
		reinitialize();
	}
	
	@Override
	public final String tableName()
	{
		return "play_trigger";
	}
	
	@Override
	protected final void initColumns()
	{
		columns.add(primaryId);
		columns.add(secondaryId);
	}
	
	private LongBinding<DtoPlayTrigger> primaryId =
		new TriggerIdColumn(this);
	private LongBinding<DtoPlayTrigger> secondaryId =
		new SceneIdColumn(this);
	
	private static DtoPlayTrigger prepareGet()
	{
		return new DtoPlayTrigger();
	}
	
	private PlayTriggerTable withRecord(final DtoPlayTrigger record)
		throws SQLException
	{
		setCurrent(record);
		return this;
	}
	
	private LongBinding<DtoPlayTrigger> prepareSave()
	{
		return primaryId;
	}
	
	private PlayTriggerTable prepareDelete() throws SQLException
	{
		validateCurrent();
		return this;
	}
	
	private PlayTriggerTable setPrimaryId(final Long id)
	{
		primaryId.markDirty();
		((DtoPlayTrigger) current).triggerId = id;
		return this;
	}
	
	private PlayTriggerTable withId(final Long id) throws SQLException
	{
		setCurrentId(id);
		return this;
	}
	
	private LongBinding<DtoPlayTrigger> prepareRemove()
	{
		return secondaryId;
	}
	
	/**
	 * Public setter; current must be a DtoPlayTrigger, or the cast throws ClassCastException.
	 */
	public final PlayTriggerTable setSecondaryId(final Long id)
	{
		secondaryId.markDirty();
		((DtoPlayTrigger) current).sceneId = id;
		return this;
	}
	
	public final PlayTriggerTable resetStatements()
	{
		resetCurrent();
		return this;
	}
	
	private PlayTriggerTable prepareInsert()
	{
		clearCurrent();
		return this;
	}
	
	/**
	 * Returns an empty DtoPlayTrigger whenever the base table needs a record of this type.
	 */
	@Override
	protected final BaseDto newDto()
	{
		return new DtoPlayTrigger();
	}
}
