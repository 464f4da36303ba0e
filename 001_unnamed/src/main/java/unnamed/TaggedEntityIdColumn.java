package unnamed;

/**
 * Maps "tagged_entity_id" to CustomPropertiesDto.taggedEntityId; a null value passes straight
 * through both ways.
 */
final class TaggedEntityIdColumn extends LongBinding<CustomPropertiesDto>
{
    private CustomPropertiesTable owner;
    TaggedEntityIdColumn(CustomPropertiesTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "tagged_entity_id";
    }

    @Override
    protected final void setValue(CustomPropertiesDto dto, Long newValue)
    {
        dto.taggedEntityId = newValue;
    }

    @Override
    protected final Long getValue(CustomPropertiesDto dto)
    {
        return dto.taggedEntityId;
    }
}
