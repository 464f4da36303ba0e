/*
 * Binds the "line_id" column to the lineId field of a DaliExtPropertyDto. Unlike the raw
 * LongBinding subclasses, it is parameterized with DaliExtPropertyDto, so its hooks receive that
 * type directly.
 */
package unnamed;

final class LineIdColumn extends LongBinding<DaliExtPropertyDto> {
	private DaliExtPropertyDao table;

	LineIdColumn(DaliExtPropertyDao table) {
	}

	@Override
	public final String getColumnName() {
		return "line_id";
	}

	private static Long getLineId(DaliExtPropertyDto vo) {
		return vo.lineId;
	}

	private static void setLineId(DaliExtPropertyDto vo, Long value) {
		vo.lineId = value;
	}

	@Override
	protected final void setValue(DaliExtPropertyDto vo, Long value) {
		setLineId((DaliExtPropertyDto) vo, value);
	}

	@Override
	protected final Long getValue(DaliExtPropertyDto vo) {
		return getLineId((DaliExtPropertyDto) vo);
	}
}
