/*
 * Binds the "trigger_id" column to the triggerId Long of a DtoPlayTrigger through getValue and
 * setValue.
 */
package unnamed;

final class TriggerIdColumn extends LongBinding
{
    private PlayTriggerTable table;

    TriggerIdColumn(PlayTriggerTable table) {}

    @Override
    public final String getColumnName()
    {
        return "trigger_id";
    }

    private static Long getTriggerId(DtoPlayTrigger dto)
    {
        return dto.triggerId;
    }

    private static void setTriggerId(DtoPlayTrigger dto, Long val)
    {
        dto.triggerId = val;
    }

    /**
     * Stores the reference as given, null included. A BaseDto of another class fails the cast with
     * ClassCastException.
     */
    @Override
    protected final void setValue(BaseDto dto, Long val)
    {
        ((DtoPlayTrigger)dto).triggerId = val;
    }

    @Override
    protected final Long getValue(BaseDto dto)
    {
        return ((DtoPlayTrigger)dto).triggerId;
    }
}
