/*
 * Binds the "display_name" column to the displayName field of a DaliNonDeviceParamTypeDto. The
 * BaseDto passed to setValue or getValue is cast to that type, so any other row type throws
 * ClassCastException.
 */
package unnamed;

final class DisplayNameColumn extends StringBinding {
	private NonDeviceParamTypeTable table;

	DisplayNameColumn(NonDeviceParamTypeTable table) {
	}

	@Override
	public final String getColumnName() {
		return "display_name";
	}

	private static String getDisplayName(DaliNonDeviceParamTypeDto vo) {
		return vo.displayName;
	}

	private static void setDisplayName(DaliNonDeviceParamTypeDto vo, String value) {
		vo.displayName = value;
	}

	@Override
	protected final void setValue(BaseDto vo, String value) {
		setDisplayName((DaliNonDeviceParamTypeDto) vo, value);
	}

	@Override
	protected final String getValue(BaseDto vo) {
		return getDisplayName((DaliNonDeviceParamTypeDto) vo);
	}

}
