/*
 * Binds the oid column to DtoLocation.oid as a string. The BaseDto overrides cast to DtoLocation
 * before delegating.
 */
package unnamed;

final class OidColumn4 extends StringBinding {
	OidColumn4(LocationTable handler){}
	public final String getColumnName() {
		return "oid";
	}
	
	private static String getValue(DtoLocation t) {
		return t.oid;
	}
	private static void setValue(DtoLocation t,String value) {
		t.oid = value;
	}
	
	protected final void setValue(BaseDto b, String value) {
		setValue((DtoLocation)b,value);
	}
	protected final String getValue(BaseDto b) {
		return getValue((DtoLocation)b);
	}
}
