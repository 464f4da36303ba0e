/*
 * Maps the program_block table onto DtoProgramBlock records through four column bindings: a Long
 * unit id and the string-valued type, start and bytes. Construction passes the connection to
 * BaseTable and then runs reinitialize(). The with... methods wrap inherited operations on the
 * shared current record and return this for chaining, and only withReset and withUnitId are
 * public. Each value setter marks its binding dirty before it writes the field of current
 * directly.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class ProgramBlockTable extends BaseTable
{
    public ProgramBlockTable(Connection conn)
    {
        // The four binding fields below get their values only after super(conn) returns, so all of
        // them are set when reinitialize() runs.
        super(conn);
        reinitialize();
    }

    private static DtoProgramBlock createDto()
    {
        return new DtoProgramBlock();
    }

    /** Table name */
    @Override
    public final String tableName()
    {
        return "program_block";
    }

    @Override
    protected final void initColumns()
    {
        // Bindings enter the inherited columns list in this order: unitId, type, start, bytes.
        columns.add(unitId);
        columns.add(type);
        columns.add(start);
        columns.add(bytes);
    }

    private LongBinding<DtoProgramBlock> unitId = new ProgramBlockUnitIdColumn(this);
    private StringBinding<DtoProgramBlock> type = new TypeColumn(this);
    private StringBinding<DtoProgramBlock> start = new StartColumn(this);
    private StringBinding<DtoProgramBlock> bytes = new BytesColumn(this);

    @Override
    protected final BaseDto newDto()
    {
        return new DtoProgramBlock();
    }

    /** Fluent setter for record */
    private ProgramBlockTable withRecord(DtoProgramBlock val) throws SQLException
    {
        setCurrent(val);
        return this;
    }

    private ProgramBlockTable withLoad() throws SQLException
    {
        validateCurrent();
        return this;
    }

    /** Fluent setter for ID attribute */
    private ProgramBlockTable withId(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    }

    /**
     * Because this method is public, callers can chain it, for example
     * table.withReset().withUnitId(7L).
     */
    public final ProgramBlockTable withReset()
    {
        resetCurrent();
        return this;
    }

    private ProgramBlockTable withClear()
    {
        clearCurrent();
        return this;
    }

    private LongBinding<DtoProgramBlock> unitIdColumn()
    {
        return unitId;
    }

    /** Fluent setter for the unitId value in the current record */
    public final ProgramBlockTable withUnitId(Long val)
    {
        // Requires current to be a non-null DtoProgramBlock. Otherwise the cast or the field write
        // throws, and unitId is left marked dirty.
        unitId.markDirty();
        ((DtoProgramBlock)current).unitId = val;
        return this;
    }

    private StringBinding<DtoProgramBlock> typeColumn()
    {
        return type;
    }

    /** Fluent setter for the type value in the current record */
    private ProgramBlockTable withType(String val)
    {
        type.markDirty();
        ((DtoProgramBlock)current).type = val;
        return this;
    }

    private StringBinding<DtoProgramBlock> startColumn()
    {
        return start;
    }

    /** Fluent setter for the start value in the current record */
    private ProgramBlockTable withStart(String val)
    {
        start.markDirty();
        ((DtoProgramBlock)current).start = val;
        return this;
    }

    private StringBinding<DtoProgramBlock> bytesColumn()
    {
        return bytes;
    }

    /** Fluent setter for the bytes value in the current record */
    private ProgramBlockTable withBytes(String val)
    {
        bytes.markDirty();
        ((DtoProgramBlock)current).bytes = val;
        return this;
    }
}
