/*
 * Maps the input table to DtoInput through seven bindings, registered by initColumns in this
 * order: oid, tagged entity id, unit id, circuit, switch row, switch column and snapshot id. Of
 * these, oid and circuit are String and the rest are Long. Each setter marks its binding dirty and
 * writes the DtoInput field directly, while the accessors return the binding objects. insert,
 * prepareDelete, deleteById9, resetStatements and prepareInsert hand row state to BaseTable and
 * return this, so calls can be chained.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class InputTable extends BaseTable
{
    public InputTable(final Connection connection)
    {
        super(connection);
        // Field initializers run before this line, so all seven bindings exist if reinitialize
        // touches them.
        reinitialize();
    }

    private static DtoInput createDto()
    {
        return new DtoInput();
    }

    @Override
    public final String tableName()
    {
        return "input";
    }

    @Override
    protected final void initColumns()
    {
        // The list order follows these adds: the oid binding comes first and the snapshot id
        // binding last.
        columns.add(this.oidColumn);
        columns.add(this.taggedEntityIdColumn);
        columns.add(this.unitIdColumn);
        columns.add(this.circuitColumn);
        columns.add(this.switchPositionRowColumn);
        columns.add(this.switchPositionColColumn);
        columns.add(this.snapshotIdColumn);
    }

    private InputTable insert(DtoInput data) throws SQLException
    {
        setCurrent(data);
        return this;
    }

    private InputTable prepareDelete() throws SQLException
    {
        validateCurrent();
        return this;
    }

    private InputTable deleteById9(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    }

    public final InputTable resetStatements()
    {
        resetCurrent();
        return this;
    }

    private InputTable prepareInsert()
    {
        clearCurrent();
        return this;
    }

    /**
     * oid is a String here, whereas DaliChannelTable binds its daliOid as a Long; the two live in
     * different DTOs.
     */
    private StringBinding<DtoInput> oidColumn = new OidColumn3(this);

    private LongBinding<DtoInput> taggedEntityIdColumn = new TaggedEntityIdColumn2(this);

    /**
     * UnitIdColumn is also built for PpPropertiesTable and picks the DTO field by runtime type; a
     * DtoInput current row takes its second branch.
     */
    private LongBinding<DtoInput> unitIdColumn = new UnitIdColumn(this);

    private StringBinding<DtoInput> circuitColumn = new CircuitColumn(this);

    private LongBinding<DtoInput> switchPositionRowColumn = new SwitchPositionRowColumn(this);

    private LongBinding<DtoInput> switchPositionColColumn = new SwitchPositionColColumn(this);

    private LongBinding<DtoInput> snapshotIdColumn = new SnapshotIdColumn(this);

    private StringBinding<DtoInput> prepareSave()
    {
        return this.oidColumn;
    }

    private InputTable setOid(String newValue)
    {
        this.oidColumn.markDirty();
        ((DtoInput) this.current).oid = newValue;
        return this;
    }

    private LongBinding<DtoInput> prepareRemove()
    {
        return this.taggedEntityIdColumn;
    }

    private InputTable setTaggedEntityId(Long newValue)
    {
        this.taggedEntityIdColumn.markDirty();
        ((DtoInput) this.current).taggedEntityId = newValue;
        return this;
    }

    private LongBinding<DtoInput> prepareGet()
    {
        return this.unitIdColumn;
    }

    public final InputTable setUnitId(Long newValue)
    {
        // Public, unlike the other setters in this class. It marks unit_id dirty before writing,
        // and it throws ClassCastException if current is not a DtoInput.
        this.unitIdColumn.markDirty();
        ((DtoInput) this.current).unitId = newValue;
        return this;
    }

    private StringBinding<DtoInput> closeStatements()
    {
        return this.circuitColumn;
    }

    private InputTable setCircuit(String newValue)
    {
        this.circuitColumn.markDirty();
        ((DtoInput) this.current).circuit = newValue;
        return this;
    }

    private LongBinding<DtoInput> prepareGetAll()
    {
        return this.switchPositionRowColumn;
    }

    private InputTable setSwitchPositionRow(Long newValue)
    {
        // The row and the column of the switch position are stored as separate Long fields and are
        // marked dirty independently.
        this.switchPositionRowColumn.markDirty();
        ((DtoInput) this.current).switchPositionRow = newValue;
        return this;
    }

    private LongBinding<DtoInput> getSwitchPositionColColumn()
    {
        return this.switchPositionColColumn;
    }

    private InputTable setSwitchPositionCol(Long newValue)
    {
        this.switchPositionColColumn.markDirty();
        ((DtoInput) this.current).switchPositionCol = newValue;
        return this;
    }

    private LongBinding<DtoInput> getSnapshotIdColumn()
    {
        return this.snapshotIdColumn;
    }

    private InputTable setSnapshotId(Long newValue)
    {
        this.snapshotIdColumn.markDirty();
        ((DtoInput) this.current).snapshotId = newValue;
        return this;
    }


    @Override
    protected final BaseDto newDto()
    {
        // Returns a new, empty DtoInput on each call; the private static createDto builds the same
        // object with its concrete return type.
        return new DtoInput();
    }
}
