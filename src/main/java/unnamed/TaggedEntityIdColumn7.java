/*
 * Binds the tagged_entity_id column to the taggedEntityId Long of a UnitDto through the
 * BaseDto-typed hooks of LongBinding.
 */
package unnamed;

final class TaggedEntityIdColumn7 extends LongBinding {
    private UnitDeserialiser owner;

    TaggedEntityIdColumn7(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "tagged_entity_id";
    }

    static private Long getTaggedEntityId(UnitDto current) {
        return current.taggedEntityId;
    }

    static private void setTaggedEntityId(UnitDto current, Long value) {
        current.taggedEntityId = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; a null id is stored as
     * null, not 0.
     */
    @Override
    protected final void setValue(BaseDto current, Long value) {
        ((UnitDto)current).taggedEntityId = value;
    }

    @Override
    protected final Long getValue(BaseDto current) {
        return ((UnitDto)current).taggedEntityId;
    }
}
