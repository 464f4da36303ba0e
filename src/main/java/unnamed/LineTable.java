/*
 * Maps the "dali_line" table with two Long bindings, dali_session_id then line_id. prepareDelete
 * and prepareInsert hand out those binding objects themselves. setSessionId and setLineId mark
 * their binding dirty and then write daliSessionId or lineId on the inherited current object, cast
 * to DaliLineDto.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class LineTable extends BaseTable {

	public LineTable(Connection connection) {
		super(connection);
		// By this point both binding fields are set, since field initializers run right after
		// super(connection) returns.
		reinitialize();
	}

	private static DaliLineDto prepareSave() {
		return new DaliLineDto();
	}

	@Override
	public final String tableName() {
		return "dali_line";
	}

	@Override
	protected final void initColumns() {
		this.columns.add(sessionIdColumn);
		this.columns.add(lineIdColumn);
	}

	private LineTable addRecord(DaliLineDto vo) throws SQLException {
		setCurrent(vo);
		return this;
	}

	private LineTable prepareRemove() throws SQLException {
		validateCurrent();
		return this;
	}

	/**
	 * Passes id to setCurrentId and leaves the lineId field untouched. setLineId is the method
	 * that writes lineId and marks its column dirty.
	 */
	private LineTable setLineIdValue(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	public final LineTable resetStatements() {
		resetCurrent();
		return this;
	}

	public final LineTable prepareGet() {
		clearCurrent();
		return this;
	}

	public final LongBinding<DaliLineDto> prepareDelete() {
		return sessionIdColumn;
	}

	public final LineTable setSessionId(Long value) {
		sessionIdColumn.markDirty();
		((DaliLineDto) current).daliSessionId = value;
		return this;
	}

	public final LongBinding<DaliLineDto> prepareInsert() {
		return lineIdColumn;
	}

	private LineTable setLineId(Long value) {
		lineIdColumn.markDirty();
		((DaliLineDto) current).lineId = value;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new DaliLineDto();
	}

	private LongBinding<DaliLineDto> sessionIdColumn = new SessionIdFieldColumn(this);
	private LongBinding<DaliLineDto> lineIdColumn = new LineIdFieldColumn(this);
}
