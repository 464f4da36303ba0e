package unnamed;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.Instant;

/**
 * Maps the "snapshot" table: one binding per column, each reading and writing its field on the
 * SnapshotDto held in current.
 */
public class SnapshotTable extends BaseTable
{
    public SnapshotTable(Connection conn)
    {
        super(conn);
        // Runs after the base constructor has taken the connection.
        reinitialize();
    }

    private static SnapshotDto createDto()
    {
        return new SnapshotDto();
    }

    /** Table name */
    @Override
    public final String tableName()
    {
        return "snapshot";
    }

    /**
     * The order of adds sets the column order the base class works with; keep it in step with the
     * bindings declared below.
     */
    @Override
    protected final void initColumns()
    {
        columns.add(oid);
        columns.add(rawLevel);
        columns.add(percentLevel);
        columns.add(triggerId);
        columns.add(occurredAt);
        columns.add(label);
        columns.add(description);
    }

    /**
     * Each binding receives this table at construction.
     */
    private StringBinding<SnapshotDto> oid = new OidColumn(this);
    private LongBinding<SnapshotDto> rawLevel = new RawLevelColumn(this);
    private DoubleBinding<SnapshotDto> percentLevel = new PercentLevelColumn(this);
    private LongBinding<SnapshotDto> triggerId = new SenseLevelColumn(this);
    private InstantBinding<SnapshotDto> occurredAt = new ValidTimeColumn(this);
    private StringBinding<SnapshotDto> label = new UnitsColumn(this);
    private StringBinding<SnapshotDto> description = new QualityColumn(this);

    /**
     * Gives the base class an empty SnapshotDto to fill; the with... setters cast current to
     * SnapshotDto, so this type must match.
     */
    @Override
    protected final BaseDto newDto()
    {
        return new SnapshotDto();
    }

    /** Fluent setter for record */
    private SnapshotTable withRecord(SnapshotDto val) throws SQLException
    {
        setCurrent(val);
        return this;
    }

    /**
     * Chainable wrapper around load; an SQLException propagates.
     */
    private SnapshotTable withLoad() throws SQLException
    {
        validateCurrent();
        return this;
    }

    /** Fluent setter for ID attribute */
    private SnapshotTable withId(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    }

    private SnapshotTable withReset()
    {
        resetCurrent();
        return this;
    }

    private SnapshotTable withClear()
    {
        clearCurrent();
        return this;
    }

    private StringBinding<SnapshotDto> oidColumn()
    {
        return oid;
    }

    /** Fluent setter for the oid value in the current record */
    private SnapshotTable withOid(String val)
    {
        oid.markDirty();
        ((SnapshotDto)current).oid = val;
        return this;
    }

    private LongBinding<SnapshotDto> rawLevelColumn()
    {
        return rawLevel;
    }

    /** Fluent setter for the rawLevel value in the current record */
    private SnapshotTable withRawLevel(Long val)
    {
        rawLevel.markDirty();
        ((SnapshotDto)current).rawLevel = val;
        return this;
    }

    private DoubleBinding<SnapshotDto> percentLevelColumn()
    {
        return percentLevel;
    }

    /** Fluent setter for the percentLevel value in the current record */
    private SnapshotTable withPercentLevel(Double val)
    {
        percentLevel.markDirty();
        ((SnapshotDto)current).percentLevel = val;
        return this;
    }

    private LongBinding<SnapshotDto> triggerIdColumn()
    {
        return triggerId;
    }

    /** Fluent setter for the triggerId value in the current record */
    private SnapshotTable withTriggerId(Long val)
    {
        triggerId.markDirty();
        ((SnapshotDto)current).senseLevel = val;
        return this;
    }

    private InstantBinding<SnapshotDto> occurredAtColumn()
    {
        return occurredAt;
    }

    /** Fluent setter for the occurredAt value in the current record */
    private SnapshotTable withOccurredAt(Instant val)
    {
        occurredAt.markDirty();
        ((SnapshotDto)current).validTime = val;
        return this;
    }

    private StringBinding<SnapshotDto> labelColumn()
    {
        return label;
    }

    /** Fluent setter for the label value in the current record */
    private SnapshotTable withLabel(String val)
    {
        label.markDirty();
        ((SnapshotDto)current).units = val;
        return this;
    }

    private StringBinding<SnapshotDto> descriptionColumn()
    {
        return description;
    }

    /** Fluent setter for the description value in the current record */
    private SnapshotTable withDescription(String val)
    {
        description.markDirty();
        ((SnapshotDto)current).quality = val;
        return this;
    }
}
