/*
 * Binds the name column to DaliCatalogDto.name as a String. getValue and setValue read and assign
 * only that field, and the DaliCatalogTable owner is passed to StringBinding.
 */
package unnamed;

final class NameColumn2 extends StringBinding<DaliCatalogDto>
{
    private DaliCatalogTable owner;
    NameColumn2(DaliCatalogTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "name";
    }

    @Override
    protected final void setValue(DaliCatalogDto dto, String newValue)
    {
        dto.name = newValue;
    }

    @Override
    protected final String getValue(DaliCatalogDto dto)
    {
        return dto.name;
    }
}
