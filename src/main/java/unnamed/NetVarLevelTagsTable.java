/*
 * Maps the net_var_level_tags table onto DtoNetVarLevelTags records through two Long column
 * bindings, level_tag_id and net_var_id. Setters flag their binding dirty before writing the
 * current record, and chained methods return this.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class NetVarLevelTagsTable extends BaseTable
{
	public NetVarLevelTagsTable(Connection connection)
	{
		super(connection);
		// The two column fields are assigned once super returns, so they already hold their
		// bindings when reinitialize runs.
		reinitialize();
	}
	
	@Override
	public final String tableName()
	{
		return "net_var_level_tags";
	}
	
	@Override
	protected final void initColumns()
	{
		columns.add(levelTagIdColumn);
		columns.add(netVarIdColumn);
	}
	
	private LongBinding<DtoNetVarLevelTags> levelTagIdColumn =
		new LevelTagIdProperty(this);
	private LongBinding<DtoNetVarLevelTags> netVarIdColumn =
		new NetVarIdProperty(this);
	
	private static DtoNetVarLevelTags prepareGet()
	{
		return new DtoNetVarLevelTags();
	}
	
	private NetVarLevelTagsTable withRecord(final DtoNetVarLevelTags record)
		throws SQLException
	{
		setCurrent(record);
		return this;
	}
	
	private LongBinding<DtoNetVarLevelTags> prepareSave()
	{
		return levelTagIdColumn;
	}
	
	/**
	 * Any SQLException thrown by validateCurrent propagates unchanged.
	 */
	private NetVarLevelTagsTable prepareDelete() throws SQLException
	{
		validateCurrent();
		return this;
	}
	
	private NetVarLevelTagsTable setLevelTagId(final Long id)
	{
		levelTagIdColumn.markDirty();
		((DtoNetVarLevelTags) current).levelTagId = id;
		return this;
	}
	
	private NetVarLevelTagsTable withId(final Long id) throws SQLException
	{
		setCurrentId(id);
		return this;
	}
	
	private LongBinding<DtoNetVarLevelTags> prepareRemove()
	{
		return netVarIdColumn;
	}
	
	/**
	 * Public setter; current must be a DtoNetVarLevelTags, otherwise the cast throws
	 * ClassCastException.
	 */
	public final NetVarLevelTagsTable setNetVarId(final Long id)
	{
		netVarIdColumn.markDirty();
		((DtoNetVarLevelTags) current).netVarId = id;
		return this;
	}
	
	public final NetVarLevelTagsTable resetStatements()
	{
		resetCurrent();
		return this;
	}
	
	private NetVarLevelTagsTable prepareInsert()
	{
		clearCurrent();
		return this;
	}
	
	/**
	 * Supplies an empty DtoNetVarLevelTags whenever the base table needs a new record of this
	 * type.
	 */
	@Override
	protected final BaseDto newDto()
	{
		return new DtoNetVarLevelTags();
	}
}
