/*
 * Maps the tagged_entity_id column, as a Long, onto the taggedEntityId field of a DtoOutput; it is
 * second in OutputTable's column order.
 */
package unnamed;

final class TaggedEntityIdColumn5 extends LongBinding {

	private OutputTable owner;

	TaggedEntityIdColumn5(OutputTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "tagged_entity_id";
	}

	private static Long getTaggedEntityId(DtoOutput dto) {
		return dto.taggedEntityId;
	}

	private static void setTaggedEntityId(DtoOutput dto, Long value) {
		dto.taggedEntityId = value;
	}

	/**
	 * A null Long is stored as null; a non-DtoOutput throws ClassCastException.
	 */
	@Override
	protected final void setValue(BaseDto dto, Long value) {
		setTaggedEntityId(DtoOutput.class.cast(dto), value);
	}

	@Override
	protected final Long getValue(BaseDto dto) {
		return getTaggedEntityId(DtoOutput.class.cast(dto));
	}
}
