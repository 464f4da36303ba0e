/*
 * Binds the "dali_session_id" column to the daliSessionId field of a DaliExtPropertyDto. Because
 * it is parameterized with DaliExtPropertyDto, setValue and getValue already receive that type, so
 * the casts inside them never fail.
 */
package unnamed;

final class SessionIdColumn extends LongBinding<DaliExtPropertyDto> {
	private DaliExtPropertyDao table;

	SessionIdColumn(DaliExtPropertyDao table) {
	}

	@Override
	public final String getColumnName() {
		return "dali_session_id";
	}

	private static Long getSessionId(DaliExtPropertyDto vo) {
		return vo.daliSessionId;
	}

	private static void setSessionId(DaliExtPropertyDto vo, Long value) {
		vo.daliSessionId = value;
	}

	@Override
	protected final void setValue(DaliExtPropertyDto vo, Long value) {
		setSessionId((DaliExtPropertyDto) vo, value);
	}

	@Override
	protected final Long getValue(DaliExtPropertyDto vo) {
		return getSessionId((DaliExtPropertyDto) vo);
	}
}
