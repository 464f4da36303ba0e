/*
 * Binds the child_location_id column to DtoLocationParentChild.childLocationId; the BaseDto
 * overrides cast and delegate, so any other record type fails with ClassCastException.
 */
package unnamed;

final class ChildLocationIdColumn extends LongBinding {
	ChildLocationIdColumn(LocationParentChildTable handler) {
	}

	public final String getColumnName() {
		return "child_location_id";
	}

	private static Long getValue(DtoLocationParentChild t) {
		return t.childLocationId;
	}

	private static void setValue(DtoLocationParentChild t, Long value) {
		t.childLocationId = value;
	}

	protected final void setValue(BaseDto b, Long value) {
		setValue((DtoLocationParentChild) b, value);
	}

	protected final Long getValue(BaseDto b) {
		return getValue((DtoLocationParentChild) b);
	}
}
