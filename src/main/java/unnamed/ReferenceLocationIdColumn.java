/*
 * Binds the location_id column to LocationReferencesDto.locationId as a Long. The BaseDto
 * overrides cast and delegate, so other record types throw ClassCastException.
 */
package unnamed;

final class ReferenceLocationIdColumn extends LongBinding {
	ReferenceLocationIdColumn(LocationReferencesTable handler) {
	}

	public final String getColumnName() {
		return "location_id";
	}

	private static Long getValue(LocationReferencesDto t) {
		return t.locationId;
	}

	private static void setValue(LocationReferencesDto t, Long value) {
		t.locationId = value;
	}

	protected final void setValue(BaseDto b, Long value) {
		setValue((LocationReferencesDto) b, value);
	}

	protected final Long getValue(BaseDto b) {
		return getValue((LocationReferencesDto) b);
	}
}
