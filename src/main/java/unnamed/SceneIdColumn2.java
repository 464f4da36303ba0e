/*
 * Binds the scene_id column to the sceneId Long of a DtoRecordTrigger for RecordTriggerTable,
 * through the BaseDto-typed hooks of LongBinding.
 */
package unnamed;

final class SceneIdColumn2 extends LongBinding {
    private RecordTriggerTable owner;

    SceneIdColumn2(RecordTriggerTable owner) {
    }

    @Override
    public final String getColumnName() {
        return "scene_id";
    }

    static private Long getSceneId(DtoRecordTrigger current) {
        return current.sceneId;
    }

    static private void setSceneId(DtoRecordTrigger current, Long value) {
        current.sceneId = value;
    }

    /**
     * current must be a DtoRecordTrigger, or the cast throws ClassCastException; a null id is
     * stored as null.
     */
    @Override
    protected final void setValue(BaseDto current, Long value) {
        ((DtoRecordTrigger)current).sceneId = value;
    }

    @Override
    protected final Long getValue(BaseDto current) {
        return ((DtoRecordTrigger)current).sceneId;
    }
}
