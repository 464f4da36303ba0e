/*
 * Binds the oid column to LocationTreeDto.oid. The BaseDto overrides cast and delegate, so any
 * other record type throws ClassCastException.
 */
package unnamed;

final class TreeOidColumn extends StringBinding {
	TreeOidColumn(LocationTreeTable handler) {
	}

	public final String getColumnName() {
		return "oid";
	}
	private static String getValue(LocationTreeDto t) {
		return t.oid;
	}
	private static void setValue(LocationTreeDto t,String value) {
		t.oid = value;
	}
	
	
	protected final void setValue(BaseDto b, String value) {
		setValue((LocationTreeDto)b,value);
	}
	protected final String getValue(BaseDto b) {
		return getValue((LocationTreeDto)b);
	}
}
