package unnamed;

/**
 * Binds "unit_id" to DtoPpProperties.unitId; the casts throw ClassCastException for any other
 * BaseDto, and null is passed through unchanged.
 */
final class UnitIdColumn extends LongBinding<DtoPpProperties>
{
    private PpPropertiesTable table;

    UnitIdColumn(PpPropertiesTable table) {}

    @Override
    public final String getColumnName()
    {
        return "unit_id";
    }

    private static Long getUnitId(DtoPpProperties dto)
    {
        return dto.unitId;
    }

    private static void setUnitId(DtoPpProperties dto, Long val)
    {
        dto.unitId = val;
    }

    @Override
    protected final void setValue(BaseDto dto, Long val)
    {
        ((DtoPpProperties)dto).unitId = val;
    }

    @Override
    protected final Long getValue(BaseDto dto)
    {
        return ((DtoPpProperties)dto).unitId;
    }
}
