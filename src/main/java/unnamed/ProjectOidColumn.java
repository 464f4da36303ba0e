/*
 * Binds the "oid" column to the oid String of a DtoProject, reading and writing the field
 * directly.
 */
package unnamed;

final class ProjectOidColumn extends StringBinding
{
    private ProjectTable table;

    ProjectOidColumn(ProjectTable table) {}

    @Override
    public final String getColumnName()
    {
        return "oid";
    }

    private static String getOid(DtoProject dto)
    {
        return dto.oid;
    }

    private static void setOid(DtoProject dto, String val)
    {
        dto.oid = val;
    }

    /**
     * The cast is unchecked, so any BaseDto other than a DtoProject throws ClassCastException
     * here.
     */
    @Override
    protected final void setValue(BaseDto dto, String val)
    {
        ((DtoProject)dto).oid = val;
    }

    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((DtoProject)dto).oid;
    }
}
