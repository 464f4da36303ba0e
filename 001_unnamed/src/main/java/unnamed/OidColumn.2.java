package unnamed;

/**
 * Binds the "oid" column to SnapshotDto.oid; setValue and getValue cast to SnapshotDto, so any
 * other BaseDto throws ClassCastException.
 */
final class OidColumn extends StringBinding<SnapshotDto>
{
    private SnapshotTable table;

    OidColumn(SnapshotTable table) {}

    @Override
    public final String getColumnName()
    {
        return "oid";
    }

    private static String getOid(SnapshotDto dto)
    {
        return dto.oid;
    }

    private static void setOid(SnapshotDto dto, String val)
    {
        dto.oid = val;
    }

    @Override
    protected final void setValue(BaseDto dto, String val)
    {
        ((SnapshotDto)dto).oid = val;
    }

    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((SnapshotDto)dto).oid;
    }
}
