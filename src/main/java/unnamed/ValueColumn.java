/*
 * Binds the "value" column to the value field of a DtoProperty or a DaliExtPropertyDto, checking
 * for DtoProperty first.
 */
package unnamed;

final class ValueColumn extends StringBinding {
	private DaliExtPropertyDao table;

	ValueColumn(DaliExtPropertyDao table) {
	}

	ValueColumn(PropertyTable table) {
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
		if (vo instanceof DtoProperty) { ((DtoProperty) vo).value = value; return; }
		// The cast makes the compiler pick the static setValue(DaliExtPropertyDto, String)
		// overload as the more specific one, so this call does not recurse into the override.
		setValue((DaliExtPropertyDto) vo, value);
	}

	@Override
	protected final String getValue(BaseDto vo) {
		if (vo instanceof DtoProperty) return ((DtoProperty) vo).value;
		return getValue((DaliExtPropertyDto) vo);
	}
}
