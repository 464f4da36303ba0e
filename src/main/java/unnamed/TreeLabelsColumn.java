/*
 * Binds the labels column to LocationTreeDto.labels as one string. The BaseDto overrides cast to
 * LocationTreeDto, so other types throw ClassCastException.
 */
package unnamed;

final class TreeLabelsColumn extends StringBinding {
	TreeLabelsColumn(LocationTreeTable handler){}
	public final String getColumnName() {
		return "labels";
	}
	private static String getValue(LocationTreeDto t) {
		return t.labels;
	}
	private static void setValue(LocationTreeDto t,String value) {
		t.labels = value;
	}
	
	
	protected final void setValue(BaseDto b, String value) {
		setValue((LocationTreeDto)b,value);
	}
	protected final String getValue(BaseDto b) {
		return getValue((LocationTreeDto)b);
	}
}
