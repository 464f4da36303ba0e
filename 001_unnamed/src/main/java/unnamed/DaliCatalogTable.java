package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Table wrapper for "dali_catalog" with four columns, each backed by a field of DaliCatalogDto.
 */
public class DaliCatalogTable extends DataTable
{
    public DaliCatalogTable(final Connection connection)
    {
        super(connection);
        // Called after super(connection) returns, yet before this class's field initializers have
        // assigned the column objects.
        reinitialize();
    }

    private static DaliCatalogDto createDto()
    {
        return new DaliCatalogDto();
    }

    @Override
    public final String tableName()
    {
        return "dali_catalog";
    }

    @Override
    protected final void initColumns()
    {
        // Column order is type_id, name, version, value; anything that depends on column position
        // follows this order.
        columns.add(this.typeIdColumn);
        columns.add(this.nameColumn);
        columns.add(this.versionColumn);
        columns.add(this.valueColumn);
    }

    private DaliCatalogTable insert(DaliCatalogDto data) throws SQLException
    {
        setCurrent(data);
        return this;
    }

    private DaliCatalogTable prepareDelete() throws SQLException
    {
        validateCurrent();
        return this;
    }

    private DaliCatalogTable deleteById6(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    }

    public final DaliCatalogTable resetStatements()
    {
        resetCurrent();
        return this;
    }

    private DaliCatalogTable prepareInsert()
    {
        clearCurrent();
        return this;
    }

    private LongColumn<DaliCatalogDto> typeIdColumn = new TypeIdColumn2(this);

    private TextColumn<DaliCatalogDto> nameColumn = new NameColumn2(this);

    private LongColumn<DaliCatalogDto> versionColumn = new VersionColumn(this);

    private TextColumn<DaliCatalogDto> valueColumn = new ValueColumn2(this);

    private LongColumn<DaliCatalogDto> prepareSave()
    {
        return this.typeIdColumn;
    }

    public final DaliCatalogTable setTypeId(Long newValue)
    {
        // Marks the column dirty, then sets the field on the current record; current must be a
        // DaliCatalogDto or the cast throws.
        this.typeIdColumn.markDirty();
        ((DaliCatalogDto) this.current).typeId = newValue;
        return this;
    }

    private TextColumn<DaliCatalogDto> prepareRemove()
    {
        return this.nameColumn;
    }

    private DaliCatalogTable setName(String newValue)
    {
        // Same mark-then-write rule for the name column.
        this.nameColumn.markDirty();
        ((DaliCatalogDto) this.current).name = newValue;
        return this;
    }

    private LongColumn<DaliCatalogDto> prepareDeleteAll()
    {
        return this.versionColumn;
    }

    private DaliCatalogTable setVersion(Long newValue)
    {
        // Same mark-then-write rule for the version column.
        this.versionColumn.markDirty();
        ((DaliCatalogDto) this.current).version = newValue;
        return this;
    }

    private TextColumn<DaliCatalogDto> closeStatements()
    {
        return this.valueColumn;
    }

    private DaliCatalogTable setValue(String newValue)
    {
        // Same mark-then-write rule for the value column.
        this.valueColumn.markDirty();
        ((DaliCatalogDto) this.current).value = newValue;
        return this;
    }


    @Override
    protected final DataRecord newDto()
    {
        return new DaliCatalogDto();
    }
}
