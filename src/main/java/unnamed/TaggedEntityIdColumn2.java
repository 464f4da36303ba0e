/*
 * Binds tagged_entity_id to DtoInput.taggedEntityId as a Long. Unlike TaggedEntityIdColumn it
 * serves one DTO type, so it needs no runtime type check.
 */
package unnamed;

final class TaggedEntityIdColumn2 extends LongBinding<DtoInput>
{
    private InputTable owner;
    TaggedEntityIdColumn2(InputTable owner)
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
    protected final void setValue(DtoInput dto, Long newValue)
    {
        dto.taggedEntityId = newValue;
    }

    @Override
    protected final Long getValue(DtoInput dto)
    {
        return dto.taggedEntityId;
    }
}
