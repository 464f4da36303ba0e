/*
 * Binds group_id to DtoGroupLevelTags.groupId as a Long column: getValue returns the field and
 * setValue assigns it. The owning GroupLevelTagTable is handed to LongBinding and also kept in a
 * field.
 */
package unnamed;

final class GroupIdColumn extends LongBinding<DtoGroupLevelTags>
{
    private GroupLevelTagTable owner;
    GroupIdColumn(GroupLevelTagTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "group_id";
    }

    @Override
    protected final void setValue(DtoGroupLevelTags dto, Long newValue)
    {
        dto.groupId = newValue;
    }

    @Override
    protected final Long getValue(DtoGroupLevelTags dto)
    {
        return dto.groupId;
    }
}
