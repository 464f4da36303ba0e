package unnamed;

/**
 * Maps the value column onto DaliExtPropertyDto.value; the table passed to the constructor is
 * never kept.
 */
final class ValueColumn extends StringBinding<DaliExtPropertyDto> {
	private DaliExtPropertyDao table;

	ValueColumn(DaliExtPropertyDao table) {
	}

	@Override
	public final String getColumnName() {
		return "value";
	}

	private static String getValue(DaliExtPropertyDto vo) {
		return vo.value;
	}

	private static void setValue(DaliExtPropertyDto vo, String value) {
		vo.value = value;
	}

	@Override
	protected final void setValue(BaseDto vo, String value) {
		setValue((DaliExtPropertyDto) vo, value);
	}

	@Override
	protected final String getValue(BaseDto vo) {
		return getValue((DaliExtPropertyDto) vo);
	}
}
