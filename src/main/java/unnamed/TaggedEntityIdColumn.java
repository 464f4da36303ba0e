/*
 * Binds tagged_entity_id for two DTO types and picks the field by runtime class. A DtoProject uses
 * its own taggedEntityId, and anything else is cast to CustomPropertiesDto, so any third type
 * throws ClassCastException.
 */
package unnamed;

final class TaggedEntityIdColumn extends LongBinding
{
    private CustomPropertiesTable owner;
    TaggedEntityIdColumn(CustomPropertiesTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    /**
     * Leaves owner null and relies on LongBinding's no-argument constructor.
     */
    TaggedEntityIdColumn(ProjectTable table) {}

    @Override
    public final String getColumnName()
    {
        return "tagged_entity_id";
    }

    @Override
    protected final void setValue(BaseDto dto, Long newValue)
    {
        if (dto instanceof DtoProject) { ((DtoProject) dto).taggedEntityId = newValue; return; }
        ((CustomPropertiesDto) dto).taggedEntityId = newValue;
    }

    @Override
    protected final Long getValue(BaseDto dto)
    {
        if (dto instanceof DtoProject) return ((DtoProject) dto).taggedEntityId;
        return ((CustomPropertiesDto) dto).taggedEntityId;
    }
}
