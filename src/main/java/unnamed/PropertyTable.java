/*
 * Maps the property table onto DtoProperty records through three string bindings: oid, name and
 * value. The connection passes to BaseTable, then reinitialize() runs, and newDto yields empty
 * records. Every with... helper is private and returns this, either after forwarding to an
 * inherited current-record operation or after writing one field.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class PropertyTable extends BaseTable
{
    public PropertyTable(Connection conn)
    {
        // The three binding fields get their values after super(conn) returns, so all of them are
        // set when reinitialize() runs.
        super(conn);
        reinitialize();
    }

    private static DtoProperty createDto()
    {
        return new DtoProperty();
    }

    /** Table name */
    @Override
    public final String tableName()
    {
        return "property";
    }

    @Override
    protected final void initColumns()
    {
        // Bindings join the inherited columns list in this order: oid, name, value.
        columns.add(oid);
        columns.add(name);
        columns.add(value);
    }

    private StringBinding<DtoProperty> oid = new PropertyOidColumn(this);
    /**
     * Unlike oid, the name and value bindings are public fields, so callers reach them directly
     * instead of through accessors.
     */
    public StringBinding<DtoProperty> name = new NameColumn(this);
    public StringBinding<DtoProperty> value = new ValueColumn(this);

    @Override
    protected final BaseDto newDto()
    {
        return new DtoProperty();
    }

    /** Fluent setter for record */
    private PropertyTable withRecord(DtoProperty val) throws SQLException
    {
        setCurrent(val);
        return this;
    }

    private PropertyTable withLoad() throws SQLException
    {
        validateCurrent();
        return this;
    }

    /** Fluent setter for ID attribute */
    private PropertyTable withId(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    }

    private PropertyTable withReset()
    {
        resetCurrent();
        return this;
    }

    private PropertyTable withClear()
    {
        clearCurrent();
        return this;
    }

    private StringBinding<DtoProperty> oidColumn()
    {
        return oid;
    }

    /** Fluent setter for the oid value in the current record */
    private PropertyTable withOid(String val)
    {
        oid.markDirty();
        ((DtoProperty)current).oid = val;
        return this;
    }

    private StringBinding<DtoProperty> nameColumn()
    {
        return name;
    }

    /** Fluent setter for the name value in the current record */
    private PropertyTable withName(String val)
    {
        // current must be a non-null DtoProperty. The binding is marked dirty before the cast, so
        // a failure leaves the flag set.
        name.markDirty();
        ((DtoProperty)current).name = val;
        return this;
    }

    private StringBinding<DtoProperty> valueColumn()
    {
        return value;
    }

    /** Fluent setter for the value value in the current record */
    private PropertyTable withValue(String val)
    {
        value.markDirty();
        ((DtoProperty)current).value = val;
        return this;
    }
}
