/*
 * Binds short_address to DaliChannelDto.shortAddress as a Long. The accessors read and assign only
 * that field with no range checks, so any Long, including null, is stored as given.
 */
package unnamed;

final class ShortAddressColumn extends LongBinding<DaliChannelDto>
{
    private DaliChannelTable owner;
    ShortAddressColumn(DaliChannelTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "short_address";
    }

    @Override
    protected final void setValue(DaliChannelDto dto, Long newValue)
    {
        dto.shortAddress = newValue;
    }

    @Override
    protected final Long getValue(DaliChannelDto dto)
    {
        return dto.shortAddress;
    }
}
