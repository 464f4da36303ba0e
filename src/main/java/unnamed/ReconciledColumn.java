/*
 * Binds is_reconciled to DaliChannelDto.isReconciled as a Boolean column. Because the type is the
 * boxed Boolean, null passes through getValue and setValue alongside true and false.
 */
package unnamed;

final class ReconciledColumn extends BooleanBinding<DaliChannelDto>
{
    private DaliChannelTable owner;
    ReconciledColumn(DaliChannelTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "is_reconciled";
    }

    @Override
    protected final void setValue(DaliChannelDto dto, Boolean newValue)
    {
        dto.isReconciled = newValue;
    }

    @Override
    protected final Boolean getValue(DaliChannelDto dto)
    {
        return dto.isReconciled;
    }
}
