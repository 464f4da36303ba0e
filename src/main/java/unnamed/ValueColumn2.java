/*
 * Binds the value column to DaliCatalogDto.value as a String. getValue and setValue read and
 * assign only that field, and the owning DaliCatalogTable goes to StringBinding.
 */
package unnamed;

final class ValueColumn2 extends StringBinding<DaliCatalogDto>
{
    private DaliCatalogTable owner;
    ValueColumn2(DaliCatalogTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "value";
    }

    @Override
    protected final void setValue(DaliCatalogDto dto, String newValue)
    {
        dto.value = newValue;
    }

    @Override
    protected final String getValue(DaliCatalogDto dto)
    {
        return dto.value;
    }
}
