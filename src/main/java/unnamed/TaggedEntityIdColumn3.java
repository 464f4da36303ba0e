/*
 * Binds tagged_entity_id to LocationReferencesDto.taggedEntityId. The BaseDto overrides cast and
 * delegate to the typed accessors, so a record of another type throws ClassCastException.
 */
package unnamed;

final class TaggedEntityIdColumn3 extends LongBinding {
	TaggedEntityIdColumn3(LocationReferencesTable handler) {
	}

	public final String getColumnName() {
		return "tagged_entity_id";
	}

	private static Long getValue(LocationReferencesDto t) {
		return t.taggedEntityId;
	}

	private static void setValue(LocationReferencesDto t, Long value) {
		t.taggedEntityId = value;
	}

	protected final void setValue(BaseDto b, Long value) {
		setValue((LocationReferencesDto) b, value);
	}

	protected final Long getValue(BaseDto b) {
		return getValue((LocationReferencesDto) b);
	}

}
