/*
 * Binds nac_dali_duration_test_timeout to DtoGroup.nacDaliDurationTestTimeout as a string value.
 * The BaseDto overrides cast to DtoGroup, so other record types throw ClassCastException.
 */
package unnamed;

final class DurationTestTimeoutColumn extends StringBinding {
	DurationTestTimeoutColumn(GroupBuilder handler){}
	public final String getColumnName() {
		return "nac_dali_duration_test_timeout";
	}
	
	private static String getValue(DtoGroup t) {
		return t.nacDaliDurationTestTimeout;
	}
	private static void setValue(DtoGroup t,String value) {
		t.nacDaliDurationTestTimeout = value;
	}
	
	protected final void setValue(BaseDto b, String value) {
		setValue((DtoGroup)b,value);
	}
	protected final String getValue(BaseDto b) {
		return getValue((DtoGroup)b);
	}
}
