/*
 * Maps the project_configs table onto DtoProjectConfigs records through two Long bindings,
 * configId and projectId. The connection goes to BaseTable first, then reinitialize() runs, and
 * newDto builds empty records. The with... methods act on the inherited current record and return
 * this. Only withReset and withProjectId are public, so outside callers can chain, for example,
 * withReset().withProjectId(id).
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class ProjectConfigsTable extends BaseTable
{
    public ProjectConfigsTable(Connection conn)
    {
        // Both binding fields are assigned only after super(conn) returns, so they are set by the
        // time reinitialize() runs.
        super(conn);
        reinitialize();
    }

    private static DtoProjectConfigs createDto()
    {
        return new DtoProjectConfigs();
    }

    /** Table name */
    @Override
    public final String tableName()
    {
        return "project_configs";
    }

    @Override
    protected final void initColumns()
    {
        // configId goes into the columns list before projectId.
        columns.add(configId);
        columns.add(projectId);
    }

    private LongBinding<DtoProjectConfigs> configId = new ConfigIdColumn(this);
    private LongBinding<DtoProjectConfigs> projectId = new ProjectIdColumn(this);

    @Override
    protected final BaseDto newDto()
    {
        return new DtoProjectConfigs();
    }

    /** Fluent setter for record */
    private ProjectConfigsTable withRecord(DtoProjectConfigs val) throws SQLException
    {
        setCurrent(val);
        return this;
    }

    private ProjectConfigsTable withLoad() throws SQLException
    {
        validateCurrent();
        return this;
    }

    /** Fluent setter for ID attribute */
    private ProjectConfigsTable withId(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    }

    public final ProjectConfigsTable withReset()
    {
        resetCurrent();
        return this;
    }

    private ProjectConfigsTable withClear()
    {
        clearCurrent();
        return this;
    }

    private LongBinding<DtoProjectConfigs> configIdColumn()
    {
        return configId;
    }

    /** Fluent setter for the configId value in the current record */
    private ProjectConfigsTable withConfigId(Long val)
    {
        configId.markDirty();
        ((DtoProjectConfigs)current).configId = val;
        return this;
    }

    private LongBinding<DtoProjectConfigs> projectIdColumn()
    {
        return projectId;
    }

    /** Fluent setter for the projectId value in the current record */
    public final ProjectConfigsTable withProjectId(Long val)
    {
        // current must already be a DtoProjectConfigs. The dirty flag on projectId is raised
        // before the write, so a failing cast leaves it set.
        projectId.markDirty();
        ((DtoProjectConfigs)current).projectId = val;
        return this;
    }
}
