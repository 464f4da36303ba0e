/*
 * Binds unit_id for both DtoPpProperties and DtoInput. It tests for DtoPpProperties first and
 * casts anything else to DtoInput, so any other DTO type throws ClassCastException.
 */
package unnamed;

final class UnitIdColumn extends LongBinding
{
    private InputTable owner;
    UnitIdColumn(InputTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    /**
     * Keeps no owner and relies on LongBinding's no-argument constructor.
     */
    UnitIdColumn(PpPropertiesTable table) {}

    @Override
    public final String getColumnName()
    {
        return "unit_id";
    }

    @Override
    protected final void setValue(BaseDto dto, Long newValue)
    {
        if (dto instanceof DtoPpProperties) { ((DtoPpProperties) dto).unitId = newValue; return; }
        ((DtoInput) dto).unitId = newValue;
    }

    @Override
    protected final Long getValue(BaseDto dto)
    {
        if (dto instanceof DtoPpProperties) return ((DtoPpProperties) dto).unitId;
        return ((DtoInput) dto).unitId;
    }
}
