package unnamed;

/**
 * Maps the application column onto ConfigDto.application; the constructor ignores its table
 * argument.
 */
final class ApplicationColumn extends TextColumn<ConfigDto> {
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
	protected final void writeValue(DataRecord vo, String value) {
		setApplication((ConfigDto) vo, value);
	}

	@Override
	protected final String readValue(DataRecord vo) {
		return getApplication((ConfigDto) vo);
	}

}
