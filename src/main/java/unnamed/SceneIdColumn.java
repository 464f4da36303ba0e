/*
 * Binds the "scene_id" column to the sceneId Long of a DtoPlayTrigger through direct field access.
 */
package unnamed;

final class SceneIdColumn extends LongBinding
{
    private PlayTriggerTable table;

    SceneIdColumn(PlayTriggerTable table) {}

    @Override
    public final String getColumnName()
    {
        return "scene_id";
    }

    private static Long getSceneId(DtoPlayTrigger dto)
    {
        return dto.sceneId;
    }

    private static void setSceneId(DtoPlayTrigger dto, Long val)
    {
        dto.sceneId = val;
    }

    /**
     * The cast is unchecked, so a BaseDto of any other class throws ClassCastException instead of
     * being ignored.
     */
    @Override
    protected final void setValue(BaseDto dto, Long val)
    {
        ((DtoPlayTrigger)dto).sceneId = val;
    }

    @Override
    protected final Long getValue(BaseDto dto)
    {
        return ((DtoPlayTrigger)dto).sceneId;
    }
}
