/*
 * Binds table_name to DaliCatalogTypeDto.tableName as a String. getValue and setValue touch only
 * that field, and the DaliCatalogTypeTable owner goes to StringBinding's constructor and is also
 * kept.
 */
package unnamed;

final class TableNameColumn2 extends StringBinding<DaliCatalogTypeDto>
{
    private DaliCatalogTypeTable owner;
    TableNameColumn2(DaliCatalogTypeTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "table_name";
    }

    @Override
    protected final void setValue(DaliCatalogTypeDto dto, String newValue)
    {
        dto.tableName = newValue;
    }

    @Override
    protected final String getValue(DaliCatalogTypeDto dto)
    {
        return dto.tableName;
    }
}
