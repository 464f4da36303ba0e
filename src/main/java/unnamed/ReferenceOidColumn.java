/*
 * Binds the oid column to LocationReferencesDto.oid. The BaseDto overrides cast before delegating,
 * so passing a record of another type throws ClassCastException.
 */
package unnamed;

final class ReferenceOidColumn extends StringBinding {
	ReferenceOidColumn(LocationReferencesTable handler) {
	}

	public final String getColumnName() {
		return "oid";
	}

	private static String getValue(LocationReferencesDto t) {
		return t.oid;
	}

	private static void setValue(LocationReferencesDto t, String value) {
		t.oid = value;
	}

	protected final void setValue(BaseDto b, String value) {
		setValue((LocationReferencesDto) b, value);
	}

	protected final String getValue(BaseDto b) {
		return getValue((LocationReferencesDto) b);
	}
}
