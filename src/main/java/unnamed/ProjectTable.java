/*
 * Maps the project table onto DtoProject records through a string oid binding and a Long
 * taggedEntityId binding. After the connection goes to BaseTable, reinitialize() runs, and newDto
 * returns empty DtoProject instances. The private with... helpers forward to inherited
 * current-record operations and return this. oidColumn is protected and taggedEntityIdColumn is
 * public, so subclasses or callers can reach those bindings.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class ProjectTable extends BaseTable
{
    public ProjectTable(Connection conn)
    {
        // The oid and taggedEntityId fields are initialised only after super(conn) returns, so
        // both are set before reinitialize() runs.
        super(conn);
        reinitialize();
    }

    private static DtoProject createDto()
    {
        return new DtoProject();
    }

    /** Table name */
    @Override
    public final String tableName()
    {
        return "project";
    }

    @Override
    protected final void initColumns()
    {
        columns.add(oid);
        columns.add(taggedEntityId);
    }

    private StringBinding<DtoProject> oid = new ProjectOidColumn(this);
    private LongBinding<DtoProject> taggedEntityId = new TaggedEntityIdColumn(this);

    @Override
    protected final BaseDto newDto()
    {
        return new DtoProject();
    }

    /** Fluent setter for record */
    private ProjectTable withRecord(DtoProject val) throws SQLException
    {
        setCurrent(val);
        return this;
    }

    private ProjectTable withLoad() throws SQLException
    {
        validateCurrent();
        return this;
    }

    /** Fluent setter for ID attribute */
    private ProjectTable withId(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    }

    private ProjectTable withReset()
    {
        resetCurrent();
        return this;
    }

    private ProjectTable withClear()
    {
        clearCurrent();
        return this;
    }

    protected final StringBinding<DtoProject> oidColumn()
    {
        return oid;
    }

    /** Fluent setter for the oid value in the current record */
    private ProjectTable withOid(String val)
    {
        oid.markDirty();
        ((DtoProject)current).oid = val;
        return this;
    }

    public final LongBinding<DtoProject> taggedEntityIdColumn()
    {
        return taggedEntityId;
    }

    /** Fluent setter for the taggedEntityId value in the current record */
    private ProjectTable withTaggedEntityId(Long val)
    {
        // Marks the binding dirty, then writes the DtoProject field directly instead of going
        // through the binding's setValue. current must be a non-null DtoProject.
        taggedEntityId.markDirty();
        ((DtoProject)current).taggedEntityId = val;
        return this;
    }
}
