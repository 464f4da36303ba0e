/*
 * Binds the "line_id" column to the lineId field of a DaliLineDto for the dali_line table. Both
 * hooks cast the incoming BaseDto to DaliLineDto.
 */
package unnamed;

final class LineIdFieldColumn extends LongBinding {
	private LineTable table;

	LineIdFieldColumn(LineTable table) {
	}

	@Override
	public final String getColumnName() {
		return "line_id";
	}

	private static Long getLineId(DaliLineDto vo) {
		return vo.lineId;
	}

	private static void setLineId(DaliLineDto vo, Long value) {
		vo.lineId = value;
	}

	@Override
	protected final void setValue(BaseDto vo, Long value) {
		setLineId((DaliLineDto) vo, value);
	}

	@Override
	protected final Long getValue(BaseDto vo) {
		return getLineId((DaliLineDto) vo);
	}

}
