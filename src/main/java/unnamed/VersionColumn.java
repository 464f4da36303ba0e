/*
 * Binds version to DaliCatalogDto.version as a Long column. getValue and setValue touch only that
 * field, null included, and the DaliCatalogTable owner is passed to LongBinding.
 */
package unnamed;

final class VersionColumn extends LongBinding<DaliCatalogDto>
{
    private DaliCatalogTable owner;
    VersionColumn(DaliCatalogTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "version";
    }

    @Override
    protected final void setValue(DaliCatalogDto dto, Long newValue)
    {
        dto.version = newValue;
    }

    @Override
    protected final Long getValue(DaliCatalogDto dto)
    {
        return dto.version;
    }
}
