/*
 * Binds location_tree_id to DtoLocation.locationTreeId as a Long. The BaseDto overrides cast to
 * DtoLocation, so other record types throw ClassCastException.
 */
package unnamed;

final class LocationTreeIdColumn extends LongBinding {
	LocationTreeIdColumn(LocationTable handler){}
	
	public final String getColumnName() {
		return "location_tree_id";
	}
	
	private static Long getValue(DtoLocation t) {
		return t.locationTreeId;
	}
	private static void setValue(DtoLocation t,Long value) {
		t.locationTreeId = value;
	}
	
	protected final void setValue(BaseDto b, Long value) {
		setValue((DtoLocation)b,value);
	}
	protected final Long getValue(BaseDto b) {
		return getValue((DtoLocation)b);
	}

}
