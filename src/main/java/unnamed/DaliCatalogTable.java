/*
 * Maps the dali_catalog table to DaliCatalogDto through four bindings, registered by initColumns
 * in this order: type_id and version as Long, name and value as String. Each setter marks its
 * binding dirty, then assigns the matching field on the current row. Several private accessors
 * each return one binding object. The row-state helpers defer to BaseTable and return this for
 * chaining.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class DaliCatalogTable extends BaseTable
{
    public DaliCatalogTable(final Connection connection)
    {
        super(connection);
        // The column fields are initialized before this call, because field initializers run right
        // after the super constructor returns.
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
        // The columns list follows this order: type_id, name, version, value.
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

    private LongBinding<DaliCatalogDto> typeIdColumn = new TypeIdColumn2(this);

    private StringBinding<DaliCatalogDto> nameColumn = new NameColumn2(this);

    private LongBinding<DaliCatalogDto> versionColumn = new VersionColumn(this);

    private StringBinding<DaliCatalogDto> valueColumn = new ValueColumn2(this);

    /**
     * Returns the type_id binding object itself, not a row value.
     */
    private LongBinding<DaliCatalogDto> prepareSave()
    {
        return this.typeIdColumn;
    }

    public final DaliCatalogTable setTypeId(Long newValue)
    {
        // The dirty mark comes first, so if current is null the cast-and-assign that follows
        // throws NullPointerException after the mark is already set.
        this.typeIdColumn.markDirty();
        ((DaliCatalogDto) this.current).typeId = newValue;
        return this;
    }

    private StringBinding<DaliCatalogDto> prepareRemove()
    {
        return this.nameColumn;
    }

    private DaliCatalogTable setName(String newValue)
    {
        this.nameColumn.markDirty();
        ((DaliCatalogDto) this.current).name = newValue;
        return this;
    }

    private LongBinding<DaliCatalogDto> prepareDeleteAll()
    {
        return this.versionColumn;
    }

    private DaliCatalogTable setVersion(Long newValue)
    {
        this.versionColumn.markDirty();
        ((DaliCatalogDto) this.current).version = newValue;
        return this;
    }

    private StringBinding<DaliCatalogDto> closeStatements()
    {
        return this.valueColumn;
    }

    private DaliCatalogTable setValue(String newValue)
    {
        this.valueColumn.markDirty();
        ((DaliCatalogDto) this.current).value = newValue;
        return this;
    }


    @Override
    protected final BaseDto newDto()
    {
        // Returns a fresh, empty DaliCatalogDto on each call; this is the override through which
        // BaseTable gets a row of this table's type.
        return new DaliCatalogDto();
    }
}
