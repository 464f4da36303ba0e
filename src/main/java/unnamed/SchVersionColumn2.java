/*
 * Binds the Long "sch_version" column to the schVersion field of a DaliNonDeviceParamDto. The
 * BaseDto given to either hook is cast to that type and forwarded to the private static accessors.
 */
package unnamed;

final class SchVersionColumn2 extends LongBinding {
	private NonDeviceParamTable table;

	SchVersionColumn2(NonDeviceParamTable table) {
	}

	@Override
	public final String getColumnName() {
		return "sch_version";
	}

	private static Long getSchVersion(DaliNonDeviceParamDto vo) {
		return vo.schVersion;
	}

	private static void setSchVersion(DaliNonDeviceParamDto vo, Long value) {
		vo.schVersion = value;
	}

	@Override
	protected final void setValue(BaseDto vo, Long value) {
		setSchVersion((DaliNonDeviceParamDto) vo, value);
	}

	@Override
	protected final Long getValue(BaseDto vo) {
		return getSchVersion((DaliNonDeviceParamDto) vo);
	}

}
