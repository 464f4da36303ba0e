/*
 * Maps the dali_catalog_type table to DaliCatalogTypeDto through two String bindings, display_name
 * and table_name. Its constructor is private, so only code inside this class can create an
 * instance. Setters mark a binding dirty and then write the current row's field. The remaining
 * helpers pass through to BaseTable and return this.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public final class DaliCatalogTypeTable extends BaseTable
{
    private DaliCatalogTypeTable(final Connection connection)
    {
        super(connection);
        // Runs after the field initializers, so both String bindings exist by the time
        // reinitialize does anything with them.
        reinitialize();
    }

    private static DaliCatalogTypeDto createDto()
    {
        return new DaliCatalogTypeDto();
    }

    @Override
    public final String tableName()
    {
        return "dali_catalog_type";
    }

    @Override
    protected final void initColumns()
    {
        columns.add(this.displayNameColumn);
        columns.add(this.tableNameColumn);
    }

    private DaliCatalogTypeTable insert(DaliCatalogTypeDto data) throws SQLException
    {
        setCurrent(data);
        return this;
    }

    private DaliCatalogTypeTable prepareGet() throws SQLException
    {
        validateCurrent();
        return this;
    }

    private DaliCatalogTypeTable deleteById7(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    }

    private DaliCatalogTypeTable prepareDelete()
    {
        // Calls resetCurrent, the same step that the other table classes expose as
        // resetStatements.
        resetCurrent();
        return this;
    }

    private DaliCatalogTypeTable prepareInsert()
    {
        clearCurrent();
        return this;
    }

    private StringBinding<DaliCatalogTypeDto> displayNameColumn = new DisplayNameColumn2(this);

    private StringBinding<DaliCatalogTypeDto> tableNameColumn = new TableNameColumn2(this);

    private StringBinding<DaliCatalogTypeDto> prepareSave()
    {
        return this.displayNameColumn;
    }

    private DaliCatalogTypeTable setDisplayName(String newValue)
    {
        this.displayNameColumn.markDirty();
        ((DaliCatalogTypeDto) this.current).displayName = newValue;
        return this;
    }

    private StringBinding<DaliCatalogTypeDto> prepareRemove()
    {
        return this.tableNameColumn;
    }

    private DaliCatalogTypeTable setTableName(String newValue)
    {
        // Follows the same dirty-then-assign order as every setter here; if the current row is of
        // another DTO class, the cast throws.
        this.tableNameColumn.markDirty();
        ((DaliCatalogTypeDto) this.current).tableName = newValue;
        return this;
    }


    @Override
    protected final BaseDto newDto()
    {
        return new DaliCatalogTypeDto();
    }
}
