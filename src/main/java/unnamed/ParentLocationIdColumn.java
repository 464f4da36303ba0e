/*
 * Binds parent_location_id to DtoLocationParentChild.parentLocationId. The BaseDto overrides cast
 * and delegate to the typed accessors, so a mismatched record throws ClassCastException.
 */
package unnamed;

final class ParentLocationIdColumn extends LongBinding {
	ParentLocationIdColumn(LocationParentChildTable handler){}
	public final String getColumnName() {
		return "parent_location_id";
	}
	
	private static Long getValue(DtoLocationParentChild t) {
		return t.parentLocationId;
	}
	private static void setValue(DtoLocationParentChild t,Long value) {
		t.parentLocationId = value;
	}
	
	
	protected final void setValue(BaseDto b, Long value) {
		setValue((DtoLocationParentChild)b,value);
	}
	protected final Long getValue(BaseDto b) {
		return getValue((DtoLocationParentChild)b);
	}
}
