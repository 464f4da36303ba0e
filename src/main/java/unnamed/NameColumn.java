/*
 * Binds the "name" column to the name field of two row types, DtoProperty and DaliExtPropertyDto,
 * which match its two constructors.
 */
package unnamed;

final class NameColumn extends StringBinding {
	private DaliExtPropertyDao table;

	NameColumn(DaliExtPropertyDao table) {
	}

	NameColumn(PropertyTable table) {
	}

	@Override
	public final String getColumnName() {
		return "name";
	}

	private static String getName(DaliExtPropertyDto vo) {
		return vo.name;
	}

	private static void setName(DaliExtPropertyDto vo, String value) {
		vo.name = value;
	}

	@Override
	protected final void setValue(BaseDto vo, String value) {
		// DtoProperty is tested first and returns early. Every other BaseDto is cast to
		// DaliExtPropertyDto, so a third type throws ClassCastException.
		if (vo instanceof DtoProperty) { ((DtoProperty) vo).name = value; return; }
		setName((DaliExtPropertyDto) vo, value);
	}

	@Override
	protected final String getValue(BaseDto vo) {
		if (vo instanceof DtoProperty) return ((DtoProperty) vo).name;
		return getName((DaliExtPropertyDto) vo);
	}
}
