/*
 * Binds the "unit_id" column to the unitId field of a DtoProgramBlock and exposes it as a Long
 * through getValue and setValue.
 */
package unnamed;

final class ProgramBlockUnitIdColumn extends LongBinding
{
    private ProgramBlockTable table;

    ProgramBlockUnitIdColumn(ProgramBlockTable table) {}

    @Override
    public final String getColumnName()
    {
        return "unit_id";
    }

    private static Long getUnitId(DtoProgramBlock dto)
    {
        return dto.unitId;
    }

    private static void setUnitId(DtoProgramBlock dto, Long val)
    {
        dto.unitId = val;
    }

    /**
     * Stores the Long reference as given, including null. A BaseDto of another class throws
     * ClassCastException on the cast.
     */
    @Override
    protected final void setValue(BaseDto dto, Long val)
    {
        ((DtoProgramBlock)dto).unitId = val;
    }

    @Override
    protected final Long getValue(BaseDto dto)
    {
        return ((DtoProgramBlock)dto).unitId;
    }
}
