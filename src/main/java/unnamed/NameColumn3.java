/*
 * Binds the name column to DtoLibraryLocation.name. The BaseDto overrides cast and delegate, so
 * any other record type fails with ClassCastException.
 */
package unnamed;

final class NameColumn3 extends StringBinding {
	NameColumn3(LibraryLocationTable handler) {
	}

	public final String getColumnName() {
		return "name";
	}

	private static String getValue(DtoLibraryLocation t) {
		return t.name;
	}

	private static void setValue(DtoLibraryLocation t, String value) {
		t.name = value;
	}

	protected final void setValue(BaseDto b, String value) {
		setValue((DtoLibraryLocation) b, value);
	}

	protected final String getValue(BaseDto b) {
		return getValue((DtoLibraryLocation) b);
	}

}
