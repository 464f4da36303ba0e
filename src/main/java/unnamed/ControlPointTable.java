/*
 * Maps the "control_point" table with a String element binding and a Long installation_detail_id
 * binding, registered in that order. Of the helpers, only setInstallationDetailId and
 * resetStatements are public. Each setter marks its binding dirty before writing the field of the
 * inherited current object, cast to ControlPointDto, which newDto creates.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class ControlPointTable extends BaseTable {

	public ControlPointTable(Connection connection) {
		super(connection);
		// reinitialize runs once both column fields exist, because field initializers execute
		// after super(connection) returns and before this line.
		reinitialize();
	}

	private static ControlPointDto prepareGet() {
		return new ControlPointDto();
	}

	@Override
	public final String tableName() {
		return "control_point";
	}

	@Override
	protected final void initColumns() {
		this.columns.add(elementColumn);
		this.columns.add(installationDetailIdColumn);
	}

	private ControlPointTable addRecord(ControlPointDto vo) throws SQLException {
		setCurrent(vo);
		return this;
	}

	private ControlPointTable prepareDelete() throws SQLException {
		validateCurrent();
		return this;
	}

	private ControlPointTable setRecordId(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	public final ControlPointTable resetStatements() {
		resetCurrent();
		return this;
	}

	private ControlPointTable prepareInsert() {
		clearCurrent();
		return this;
	}

	private StringBinding<ControlPointDto> prepareSave() {
		return elementColumn;
	}

	private ControlPointTable setElement(String value) {
		elementColumn.markDirty();
		((ControlPointDto) current).element = value;
		return this;
	}

	private LongBinding<ControlPointDto> prepareRemove() {
		return installationDetailIdColumn;
	}

	/**
	 * The cast fails with ClassCastException if current holds a row of another type.
	 */
	public final ControlPointTable setInstallationDetailId(Long value) {
		installationDetailIdColumn.markDirty();
		((ControlPointDto) current).installationDetailId = value;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new ControlPointDto();
	}

	private StringBinding<ControlPointDto> elementColumn = new ElementColumn(this);
	private LongBinding<ControlPointDto> installationDetailIdColumn = new InstallationDetailIdColumn(this);
}
