/*
 * Binds the "element" column to the element field of a ControlPointDto. Each BaseDto passed to the
 * getValue and setValue hooks is cast to ControlPointDto before the field is read or written.
 */
package unnamed;

final class ElementColumn extends StringBinding {
	private ControlPointTable table;

	ElementColumn(ControlPointTable table) {
	}

	@Override
	public final String getColumnName() {
		return "element";
	}

	private static String getElement(ControlPointDto vo) {
		return vo.element;
	}

	private static void setElement(ControlPointDto vo, String value) {
		vo.element = value;
	}

	@Override
	protected final void setValue(BaseDto vo, String value) {
		setElement((ControlPointDto) vo, value);
	}

	@Override
	protected final String getValue(BaseDto vo) {
		return getElement((ControlPointDto) vo);
	}

}
