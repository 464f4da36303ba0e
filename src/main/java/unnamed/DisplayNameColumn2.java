/*
 * Binds display_name to DaliCatalogTypeDto.displayName as a String column. getValue and setValue
 * touch only that field and pass null through unchanged. The owning DaliCatalogTypeTable goes to
 * StringBinding's constructor.
 */
package unnamed;

final class DisplayNameColumn2 extends StringBinding<DaliCatalogTypeDto>
{
    private DaliCatalogTypeTable owner;
    DisplayNameColumn2(DaliCatalogTypeTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "display_name";
    }

    @Override
    protected final void setValue(DaliCatalogTypeDto dto, String newValue)
    {
        dto.displayName = newValue;
    }

    @Override
    protected final String getValue(DaliCatalogTypeDto dto)
    {
        return dto.displayName;
    }
}
