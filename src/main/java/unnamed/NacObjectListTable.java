/*
 * Maps the nac_object_list table onto DtoNacObjectList records through three column bindings: oid,
 * tagged_entity_id and unit_id. Each setter marks its binding dirty and then writes the matching
 * field of the current record. Every chained method returns this.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class NacObjectListTable extends BaseTable
{
	public NacObjectListTable(Connection connection)
	{
		super(connection);
		// Java assigns the column fields below only after super returns, so they are already set
		// by the time reinitialize runs here.
		reinitialize();
	}
	
	@Override
	public final String tableName()
	{
		return "nac_object_list";
	}
	
	@Override
	protected final void initColumns()
	{
		columns.add(nacOidColumn);
		columns.add(taggedEntityIdColumn);
		columns.add(unitIdColumn);
	}
	
	private StringBinding<DtoNacObjectList> nacOidColumn =
		new NacOidProperty(this);
	private LongBinding<DtoNacObjectList> taggedEntityIdColumn =
		new NacTaggedEntityIdProperty(this);
	private LongBinding<DtoNacObjectList> unitIdColumn =
		new UnitIdProperty(this);
	
	/**
	 * Returns a fresh, empty record on each call, unrelated to the current one.
	 */
	private static DtoNacObjectList prepareGet()
	{
		return new DtoNacObjectList();
	}
	
	public NacObjectListTable withRecord(final DtoNacObjectList record)
		throws SQLException
	{
		setCurrent(record);
		return this;
	}
	
	private StringBinding<DtoNacObjectList> prepareSave()
	{
		return nacOidColumn;
	}
	
	private NacObjectListTable prepareDelete() throws SQLException
	{
		validateCurrent();
		return this;
	}
	
	private NacObjectListTable setNacOid(final String value)
	{
		nacOidColumn.markDirty();
		((DtoNacObjectList) current).oid = value;
		return this;
	}
	
	private LongBinding<DtoNacObjectList> prepareRemove()
	{
		return taggedEntityIdColumn;
	}
	
	private NacObjectListTable withId(final Long id) throws SQLException
	{
		setCurrentId(id);
		return this;
	}
	
	private NacObjectListTable setTaggedEntityId(final Long id)
	{
		taggedEntityIdColumn.markDirty();
		((DtoNacObjectList) current).taggedEntityId = id;
		return this;
	}
	
	private LongBinding<DtoNacObjectList> prepareDeleteAll()
	{
		return unitIdColumn;
	}
	
	/**
	 * Public setter; current must already hold a DtoNacObjectList, or the cast throws
	 * ClassCastException.
	 */
	public final NacObjectListTable setUnitId(final Long id)
	{
		unitIdColumn.markDirty();
		((DtoNacObjectList) current).unitId = id;
		return this;
	}
	
	public final NacObjectListTable resetStatements()
	{
		resetCurrent();
		return this;
	}
	
	private NacObjectListTable prepareInsert()
	{
		clearCurrent();
		return this;
	}
	
	/**
	 * Gives the base table an empty DtoNacObjectList whenever it needs a record of this table's
	 * type.
	 */
	@Override
	protected final BaseDto newDto()
	{
		return new DtoNacObjectList();
	}
}
