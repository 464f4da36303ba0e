package unnamed;

/**
 * Binds "project_id" to DtoProjectConfigs.projectId; the casts throw ClassCastException for any
 * other BaseDto, and null is passed through.
 */
final class ProjectIdColumn extends LongBinding<DtoProjectConfigs>
{
    private ProjectConfigsTable table;

    ProjectIdColumn(ProjectConfigsTable table) {}

    @Override
    public final String getColumnName()
    {
        return "project_id";
    }

    private static Long getProjectId(DtoProjectConfigs dto)
    {
        return dto.projectId;
    }

    private static void setProjectId(DtoProjectConfigs dto, Long val)
    {
        dto.projectId = val;
    }

    @Override
    protected final void setValue(BaseDto dto, Long val)
    {
        ((DtoProjectConfigs)dto).projectId = val;
    }

    @Override
    protected final Long getValue(BaseDto dto)
    {
        return ((DtoProjectConfigs)dto).projectId;
    }
}
