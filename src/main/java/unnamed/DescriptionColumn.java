/*
 * Binds the description column to DtoLocation.description. The BaseDto overrides cast to
 * DtoLocation, and a null record fails with NullPointerException on the field access.
 */
package unnamed;

final class DescriptionColumn extends StringBinding {
	DescriptionColumn(LocationTable handler){}
	public final String getColumnName() {
		return "description";
	}
	
	private static String getValue(DtoLocation t) {
		return t.description;
	}
	private static void setValue(DtoLocation t,String value) {
		t.description = value;
	}
	
	protected final void setValue(BaseDto b, String value) {
		setValue((DtoLocation)b,value);
	}
	protected final String getValue(BaseDto b) {
		return getValue((DtoLocation)b);
	}
}
