/*
 * Binds "dali_session_id" to the daliSessionId field of a DaliLineDto. The raw LongBinding hooks
 * take a BaseDto and cast it to DaliLineDto, which throws ClassCastException for any other row
 * type.
 */
package unnamed;

final class SessionIdFieldColumn extends LongBinding {
	private LineTable table;

	SessionIdFieldColumn(LineTable table) {
	}

	@Override
	public final String getColumnName() {
		return "dali_session_id";
	}

	private static Long getSessionId(DaliLineDto vo) {
		return vo.daliSessionId;
	}

	private static void setSessionId(DaliLineDto vo, Long value) {
		vo.daliSessionId = value;
	}

	@Override
	protected final void setValue(BaseDto vo, Long value) {
		setSessionId((DaliLineDto) vo, value);
	}

	@Override
	protected final Long getValue(BaseDto vo) {
		return getSessionId((DaliLineDto) vo);
	}

}
