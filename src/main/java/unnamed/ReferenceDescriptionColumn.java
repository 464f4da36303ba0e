/*
 * Binds the description column to LocationReferencesDto.description. The BaseDto overrides cast
 * and delegate, so any other record type throws ClassCastException.
 */
package unnamed;

final class ReferenceDescriptionColumn extends StringBinding {
	ReferenceDescriptionColumn(LocationReferencesTable handler) {
	}

	public final String getColumnName() {
		return "description";
	}

	private static String getValue(LocationReferencesDto t) {
		return t.description;
	}

	private static void setValue(LocationReferencesDto t, String value) {
		t.description = value;
	}

	protected final void setValue(BaseDto b, String value) {
		setValue((LocationReferencesDto) b, value);
	}

	protected final String getValue(BaseDto b) {
		return getValue((LocationReferencesDto) b);
	}
}
