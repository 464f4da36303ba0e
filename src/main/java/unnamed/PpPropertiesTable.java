/*
 * Maps the table named pp_properties onto DtoPpProperties records through two Long column
 * bindings, propertyId and unitId. The constructor hands the connection to BaseTable and then
 * calls reinitialize(), and newDto supplies empty records. The with... methods wrap the inherited
 * current-record operations and return this, so calls can be chained on one instance.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class PpPropertiesTable extends BaseTable
{
    public PpPropertiesTable(Connection conn)
    {
        // The binding fields get their values only after super(conn) returns, so both are set by
        // the time reinitialize() runs.
        super(conn);
        reinitialize();
    }

    private static DtoPpProperties createDto()
    {
        return new DtoPpProperties();
    }

    /** Table name */
    @Override
    public final String tableName()
    {
        return "pp_properties";
    }

    @Override
    protected final void initColumns()
    {
        // The add order fixes each binding's place in the inherited columns list: propertyId
        // first, then unitId.
        columns.add(propertyId);
        columns.add(unitId);
    }

    private LongBinding<DtoPpProperties> propertyId = new PropertyIdColumn(this);
    private LongBinding<DtoPpProperties> unitId = new UnitIdColumn(this);

    @Override
    protected final BaseDto newDto()
    {
        return new DtoPpProperties();
    }

    /** Fluent setter for record */
    private PpPropertiesTable withRecord(DtoPpProperties val) throws SQLException
    {
        setCurrent(val);
        return this;
    }

    private PpPropertiesTable withLoad() throws SQLException
    {
        validateCurrent();
        return this;
    }

    /** Fluent setter for ID attribute */
    private PpPropertiesTable withId(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    }

    private PpPropertiesTable withReset()
    {
        resetCurrent();
        return this;
    }

    private PpPropertiesTable withClear()
    {
        clearCurrent();
        return this;
    }

    public final LongBinding<DtoPpProperties> propertyIdColumn()
    {
        return propertyId;
    }

    /** Fluent setter for the propertyId value in the current record */
    private PpPropertiesTable withPropertyId(Long val)
    {
        // current must already hold a DtoPpProperties. If current is null or another DTO class,
        // the write fails after the binding has already been marked dirty.
        propertyId.markDirty();
        ((DtoPpProperties)current).propertyId = val;
        return this;
    }

    public final LongBinding<DtoPpProperties> unitIdColumn()
    {
        return unitId;
    }

    /** Fluent setter for the unitId value in the current record */
    private PpPropertiesTable withUnitId(Long val)
    {
        unitId.markDirty();
        ((DtoPpProperties)current).unitId = val;
        return this;
    }
}
