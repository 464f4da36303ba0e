/*
 * Binds the "percent_level" column to the percentLevel field of a SnapshotDto. The value is a
 * boxed Double, so a null passes through in both directions unchanged.
 */
package unnamed;

final class PercentLevelColumn extends DoubleBinding
{
    private SnapshotTable table;

    PercentLevelColumn(SnapshotTable table) {}

    @Override
    public final String getColumnName()
    {
        return "percent_level";
    }

    private static Double getPercentLevel(SnapshotDto dto)
    {
        return dto.percentLevel;
    }

    private static void setPercentLevel(SnapshotDto dto, Double val)
    {
        dto.percentLevel = val;
    }

    /**
     * The cast is unchecked: any BaseDto that is not a SnapshotDto makes this throw
     * ClassCastException.
     */
    @Override
    protected final void setValue(BaseDto dto, Double val)
    {
        ((SnapshotDto)dto).percentLevel = val;
    }

    @Override
    protected final Double getValue(BaseDto dto)
    {
        return ((SnapshotDto)dto).percentLevel;
    }
}
