/*
 * Binds the "application" column to the application field of a ConfigDto. The inherited setValue
 * and getValue hooks receive a BaseDto and cast it to ConfigDto before they touch the field.
 */
package unnamed;

final class ApplicationColumn extends StringBinding {
	private ConfigTable table;

	ApplicationColumn(ConfigTable table) {
	}

	@Override
	public final String getColumnName() {
		return "application";
	}

	private static String getApplication(ConfigDto vo) {
		return vo.application;
	}

	private static void setApplication(ConfigDto vo, String value) {
		vo.application = value;
	}

	@Override
	protected final void setValue(BaseDto vo, String value) {
		setApplication((ConfigDto) vo, value);
	}

	@Override
	protected final String getValue(BaseDto vo) {
		return getApplication((ConfigDto) vo);
	}

}
