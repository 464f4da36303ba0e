/*
 * Maps the net_var table onto DtoNetVar records through three column bindings: oid,
 * tagged_entity_id and application_id. Setters flag their binding dirty and then write the current
 * record. Chained methods return this, so calls can be strung together.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class NetVarTable extends BaseTable
{
	public NetVarTable(Connection connection)
	{
		super(connection);
		// The column fields are assigned right after super returns, so they are already set when
		// reinitialize runs.
		reinitialize();
	}
	
	@Override
	public final String tableName()
	{
		return "net_var";
	}
	
	@Override
	protected final void initColumns()
	{
		columns.add(netVarOidColumn);
		columns.add(taggedEntityIdColumn);
		columns.add(applicationIdColumn);
	}
	
	private StringBinding<DtoNetVar> netVarOidColumn =
		new NetVarOidProperty(this);
	private LongBinding<DtoNetVar> taggedEntityIdColumn =
		new NetVarTaggedEntityIdProperty(this);
	private LongBinding<DtoNetVar> applicationIdColumn =
		new ApplicationIdProperty(this);
	
	/**
	 * Builds a new, empty DtoNetVar on each call, independent of current.
	 */
	private static DtoNetVar prepareGet()
	{
		return new DtoNetVar();
	}
	
	private NetVarTable withRecord(final DtoNetVar record) throws SQLException
	{
		setCurrent(record);
		return this;
	}
	
	private StringBinding<DtoNetVar> prepareSave()
	{
		return netVarOidColumn;
	}
	
	private NetVarTable prepareDelete() throws SQLException
	{
		validateCurrent();
		return this;
	}
	
	private NetVarTable setNetVarOid(final String value)
	{
		netVarOidColumn.markDirty();
		((DtoNetVar) current).oid = value;
		return this;
	}
	
	private LongBinding<DtoNetVar> prepareRemove()
	{
		return taggedEntityIdColumn;
	}
	
	private NetVarTable withId(final Long id) throws SQLException
	{
		setCurrentId(id);
		return this;
	}
	
	private NetVarTable setTaggedEntityId(final Long id)
	{
		taggedEntityIdColumn.markDirty();
		((DtoNetVar) current).taggedEntityId = id;
		return this;
	}
	
	private LongBinding<DtoNetVar> prepareDeleteAll()
	{
		return applicationIdColumn;
	}
	
	/**
	 * Public setter; current must already hold a DtoNetVar, or the cast throws ClassCastException.
	 */
	public final NetVarTable setApplicationId(final Long id)
	{
		applicationIdColumn.markDirty();
		((DtoNetVar) current).applicationId = id;
		return this;
	}
	
	public final NetVarTable resetStatements()
	{
		resetCurrent();
		return this;
	}
	
	private NetVarTable prepareInsert()
	{
		clearCurrent();
		return this;
	}
	
	/**
	 * Gives the base table an empty DtoNetVar whenever it needs a record of this type.
	 */
	@Override
	protected final BaseDto newDto()
	{
		return new DtoNetVar();
	}
}
