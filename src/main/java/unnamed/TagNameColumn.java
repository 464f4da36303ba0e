/*
 * Binds the tag_name column to DtoLocation.tagName. The BaseDto overrides cast to DtoLocation, so
 * other record types throw ClassCastException.
 */
package unnamed;

final class TagNameColumn extends StringBinding {
	TagNameColumn(LocationTable handler){}
	public final String getColumnName() {
		return "tag_name";
	}
	
	private static String getValue(DtoLocation t) {
		return t.tagName;
	}
	private static void setValue(DtoLocation t,String value) {
		t.tagName = value;
	}
	
	protected final void setValue(BaseDto b, String value) {
		setValue((DtoLocation)b,value);
	}
	protected final String getValue(BaseDto b) {
		return getValue((DtoLocation)b);
	}
	
}
