/*
 * Binds the "value" column to the value field of a DaliNonDeviceParamDto.
 */
package unnamed;

final class ValueFieldColumn extends StringBinding {
	private NonDeviceParamTable table;

	ValueFieldColumn(NonDeviceParamTable table) {
	}

	@Override
	public final String getColumnName() {
		return "value";
	}

	private static String getValue(DaliNonDeviceParamDto vo) {
		return vo.value;
	}

	private static void setValue(DaliNonDeviceParamDto vo, String value) {
		vo.value = value;
	}

	@Override
	protected final void setValue(BaseDto vo, String value) {
		// With the argument cast to DaliNonDeviceParamDto, overload resolution picks the private
		// static setValue rather than this override, so the call does not recurse.
		setValue((DaliNonDeviceParamDto) vo, value);
	}

	@Override
	protected final String getValue(BaseDto vo) {
		return getValue((DaliNonDeviceParamDto) vo);
	}

}
