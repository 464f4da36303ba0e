/*
 * Binds the trigger_id column to the triggerId Long of a DtoRecordTrigger for RecordTriggerTable,
 * through the BaseDto-typed hooks of LongBinding.
 */
package unnamed;

final class TriggerIdColumn2 extends LongBinding {
    private RecordTriggerTable owner;

    TriggerIdColumn2(RecordTriggerTable owner) {
    }

    @Override
    public final String getColumnName() {
        return "trigger_id";
    }

    static private Long getTriggerId(DtoRecordTrigger current) {
        return current.triggerId;
    }

    static private void setTriggerId(DtoRecordTrigger current, Long value) {
        current.triggerId = value;
    }

    /**
     * current must be a DtoRecordTrigger, or the cast throws ClassCastException; a null id is
     * stored as null.
     */
    @Override
    protected final void setValue(BaseDto current, Long value) {
        ((DtoRecordTrigger)current).triggerId = value;
    }

    @Override
    protected final Long getValue(BaseDto current) {
        return ((DtoRecordTrigger)current).triggerId;
    }
}
