/*
 * Binds the dali_device_id column to DaliChannelDto.daliDeviceId: getValue reads that one field
 * and setValue writes it. The constructor passes the owning DaliChannelTable to LongBinding and
 * also stores its own reference.
 */
package unnamed;

final class DaliDeviceIdColumn extends LongBinding<DaliChannelDto>
{
    private DaliChannelTable owner;
    DaliDeviceIdColumn(DaliChannelTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "dali_device_id";
    }

    @Override
    protected final void setValue(DaliChannelDto dto, Long newValue)
    {
        dto.daliDeviceId = newValue;
    }

    @Override
    protected final Long getValue(DaliChannelDto dto)
    {
        return dto.daliDeviceId;
    }
}
