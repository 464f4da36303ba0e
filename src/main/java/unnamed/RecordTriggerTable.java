/*
 * Gives the record_trigger table two Long column bindings, trigger_id and scene_id, over
 * DtoRecordTrigger rows. A caller picks the row with withEntity, withId or prepareInsert, then
 * changes fields through setters that mark the matching binding dirty before writing into the
 * cached current object. Each step returns the table itself so calls can be chained.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

@SuppressWarnings("unused")
public class RecordTriggerTable extends BaseTable {

    /**
     * Java assigns the binding fields below only after super returns, so by the time reinitialize
     * runs in this body both bindings are set.
     */
    public RecordTriggerTable(Connection connection) {
        super(connection);
        reinitialize();
    }

    private static DtoRecordTrigger createTrigger() {
        return new DtoRecordTrigger();
    }

    @Override
    public final String tableName() {
        return "record_trigger";
    }

    @Override
    protected final void initColumns() {
        // Bindings are registered in this order, trigger_id first and scene_id second.
        columns.add(triggerIdColumn);
        columns.add(sceneIdColumn);
    }

    private RecordTriggerTable withEntity(DtoRecordTrigger trigger) throws SQLException {
        this.setCurrent(trigger);
        return this;
    }

    private RecordTriggerTable prepareDelete() throws SQLException {
        validateCurrent();
        return this;
    }

    // look up by id
    private RecordTriggerTable withId(Long id) throws SQLException {
        this.setCurrentId(id);
        return this;
    }

    public final RecordTriggerTable resetStatements() {
        resetCurrent();
        return this;
    }

    private RecordTriggerTable prepareInsert() {
        this.clearCurrent();
        return this;
    }

    private LongBinding<DtoRecordTrigger> triggerIdColumn = new TriggerIdColumn2(this);
    private LongBinding<DtoRecordTrigger> sceneIdColumn = new SceneIdColumn2(this);

    private LongBinding<DtoRecordTrigger> prepareSave() {
        return triggerIdColumn;
    }

    /**
     * current must already hold a DtoRecordTrigger: null throws NullPointerException and another
     * BaseDto type throws ClassCastException, both after markDirty has run.
     */
    private RecordTriggerTable setTriggerId(Long triggerId) {
        triggerIdColumn.markDirty();
        ((DtoRecordTrigger)current).triggerId = triggerId;
        return this;
    }

    private LongBinding<DtoRecordTrigger> prepareRemove() {
        return sceneIdColumn;
    }

    public final RecordTriggerTable setSceneId(Long sceneId) {
        sceneIdColumn.markDirty();
        ((DtoRecordTrigger)current).sceneId = sceneId;
        return this;
    }

    @Override
    protected final BaseDto newDto() {
        return new DtoRecordTrigger();
    }
}
