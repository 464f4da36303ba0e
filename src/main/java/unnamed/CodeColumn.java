/*
 * Binds the code column to DtoLibraryLocation.code as a string. The BaseDto overrides cast before
 * delegating, so a wrong record type throws ClassCastException.
 */
package unnamed;

final class CodeColumn extends StringBinding {
	CodeColumn(LibraryLocationTable handler){}
	
	public final String getColumnName() {
		return "code";
	}
	
	private static String getValue(DtoLibraryLocation t) {
		return t.code;
	}
	private static void setValue(DtoLibraryLocation t,String value) {
		t.code = value;
	}
	
	protected final void setValue(BaseDto b, String value) {
		setValue((DtoLibraryLocation)b,value);
	}
	protected final String getValue(BaseDto b) {
		return getValue((DtoLibraryLocation)b);
	}
	
}
