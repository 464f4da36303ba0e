/*
 * Binds the description column to LocationTreeDto.description. The BaseDto overrides cast and
 * delegate, so a record of any other type throws ClassCastException.
 */
package unnamed;

final class TreeDescriptionColumn extends StringBinding {
	TreeDescriptionColumn(LocationTreeTable handler) {
	}

	public final String getColumnName() {
		return "description";
	}
	
	private static String getValue(LocationTreeDto t) {
		return t.description;
	}
	private static void setValue(LocationTreeDto t,String value) {
		t.description = value;
	}
	
	protected final void setValue(BaseDto b, String value) {
		setValue((LocationTreeDto)b,value);
	}
	protected final String getValue(BaseDto b) {
		return getValue((LocationTreeDto)b);
	}

}
