package unnamed;

/**
 * Binds "config_id" to DtoProjectConfigs.configId; the casts throw ClassCastException for any
 * other BaseDto, and null is passed through.
 */
final class ConfigIdColumn extends LongBinding<DtoProjectConfigs>
{
    private ProjectConfigsTable table;

    ConfigIdColumn(ProjectConfigsTable table) {}

    @Override
    public final String getColumnName()
    {
        return "config_id";
    }

    private static Long getConfigId(DtoProjectConfigs dto)
    {
        return dto.configId;
    }

    private static void setConfigId(DtoProjectConfigs dto, Long val)
    {
        dto.configId = val;
    }

    @Override
    protected final void setValue(BaseDto dto, Long val)
    {
        ((DtoProjectConfigs)dto).configId = val;
    }

    @Override
    protected final Long getValue(BaseDto dto)
    {
        return ((DtoProjectConfigs)dto).configId;
    }
}
