/*
 * Binds the "sch_name" column to the schName field of a DaliNonDeviceParamDto. The setValue and
 * getValue hooks cast their BaseDto argument to that type before reaching the field.
 */
package unnamed;

final class SchNameColumn2 extends StringBinding {
	private NonDeviceParamTable table;

	SchNameColumn2(NonDeviceParamTable table) {
	}

	@Override
	public final String getColumnName() {
		return "sch_name";
	}

	private static String getSchName(DaliNonDeviceParamDto vo) {
		return vo.schName;
	}

	private static void setSchName(DaliNonDeviceParamDto vo, String value) {
		vo.schName = value;
	}

	@Override
	protected final void setValue(BaseDto vo, String value) {
		setSchName((DaliNonDeviceParamDto) vo, value);
	}

	@Override
	protected final String getValue(BaseDto vo) {
		return getSchName((DaliNonDeviceParamDto) vo);
	}

}
