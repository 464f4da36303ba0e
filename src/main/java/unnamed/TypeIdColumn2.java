/*
 * Binds type_id to DaliCatalogDto.typeId as a Long column. getValue and setValue read and assign
 * only that field, and the DaliCatalogTable owner is passed to LongBinding.
 */
package unnamed;

final class TypeIdColumn2 extends LongBinding<DaliCatalogDto>
{
    private DaliCatalogTable owner;
    TypeIdColumn2(DaliCatalogTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "type_id";
    }

    @Override
    protected final void setValue(DaliCatalogDto dto, Long newValue)
    {
        dto.typeId = newValue;
    }

    @Override
    protected final Long getValue(DaliCatalogDto dto)
    {
        return dto.typeId;
    }
}
