/*
 * Binds dali_oid to DaliChannelDto.daliOid as a Long column. getValue and setValue touch only that
 * field, and the owning DaliChannelTable is passed to LongBinding and also kept.
 */
package unnamed;

final class OidColumn2 extends LongBinding<DaliChannelDto>
{
    private DaliChannelTable owner;
    OidColumn2(DaliChannelTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "dali_oid";
    }

    @Override
    protected final void setValue(DaliChannelDto dto, Long newValue)
    {
        dto.daliOid = newValue;
    }

    @Override
    protected final Long getValue(DaliChannelDto dto)
    {
        return dto.daliOid;
    }
}
