package unnamed;

/**
 * Binds "unit_id" to DtoInput.unitId as a Long, so null is allowed.
 */
final class UnitIdColumn extends LongBinding<DtoInput>
{
    private InputTable owner;
    UnitIdColumn(InputTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "unit_id";
    }

    @Override
    protected final void setValue(DtoInput dto, Long newValue)
    {
        dto.unitId = newValue;
    }

    @Override
    protected final Long getValue(DtoInput dto)
    {
        return dto.unitId;
    }
}
