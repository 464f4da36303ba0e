/*
 * Binds the tagged_entity_id column to UnitsGroupDto.taggedEntityId as a Long, giving the base
 * binding its column name plus read and write access to the field.
 */
package unnamed;

@SuppressWarnings("HardCodedStringLiteral")
final class TaggedEntityIdColumn8 extends LongBinding<UnitsGroupDto> {

    private UnitsGroupTable owner;

    TaggedEntityIdColumn8(final UnitsGroupTable owner) {

    }

    @Override public final String getColumnName() {
        return "tagged_entity_id";
    }

    @Override protected final Long getValue(final UnitsGroupDto dto) {
        return dto.taggedEntityId;
    }

    @Override protected final void setValue(final UnitsGroupDto dto, final Long val) {
        dto.taggedEntityId = val;
    }
}
