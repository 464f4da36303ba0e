/*
 * Binds the "raw_level" column to the rawLevel Long of a SnapshotDto, with direct field reads and
 * writes.
 */
package unnamed;

final class RawLevelColumn extends LongBinding
{
    private SnapshotTable table;

    RawLevelColumn(SnapshotTable table) {}

    @Override
    public final String getColumnName()
    {
        return "raw_level";
    }

    private static Long getRawLevel(SnapshotDto dto)
    {
        return dto.rawLevel;
    }

    private static void setRawLevel(SnapshotDto dto, Long val)
    {
        dto.rawLevel = val;
    }

    /**
     * A null val is stored as null. Any BaseDto other than a SnapshotDto throws
     * ClassCastException.
     */
    @Override
    protected final void setValue(BaseDto dto, Long val)
    {
        ((SnapshotDto)dto).rawLevel = val;
    }

    @Override
    protected final Long getValue(BaseDto dto)
    {
        return ((SnapshotDto)dto).rawLevel;
    }
}
