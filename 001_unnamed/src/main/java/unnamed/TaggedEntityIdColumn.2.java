package unnamed;

/**
 * Binds "tagged_entity_id" to DtoProject.taggedEntityId; the casts throw ClassCastException for
 * any other BaseDto, and null is passed through.
 */
final class TaggedEntityIdColumn extends LongBinding<DtoProject>
{
    private ProjectTable table;

    TaggedEntityIdColumn(ProjectTable table) {}

    @Override
    public final String getColumnName()
    {
        return "tagged_entity_id";
    }

    private static Long getTaggedEntityId(DtoProject dto)
    {
        return dto.taggedEntityId;
    }

    private static void setTaggedEntityId(DtoProject dto, Long val)
    {
        dto.taggedEntityId = val;
    }

    @Override
    protected final void setValue(BaseDto dto, Long val)
    {
        ((DtoProject)dto).taggedEntityId = val;
    }

    @Override
    protected final Long getValue(BaseDto dto)
    {
        return ((DtoProject)dto).taggedEntityId;
    }
}
