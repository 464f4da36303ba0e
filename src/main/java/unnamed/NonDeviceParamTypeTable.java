/*
 * Maps the "dali_non_device_param_type" table with two String bindings, display_name then
 * table_name. The class is final and its constructor is private, so only code inside this class
 * can create instances. Each setter marks its binding dirty and then writes displayName or
 * tableName on the inherited current object, cast to DaliNonDeviceParamTypeDto, which newDto
 * provides.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public final class NonDeviceParamTypeTable extends BaseTable {

	private NonDeviceParamTypeTable(Connection connection) {
		super(connection);
		// This runs once displayNameColumn and tableNameColumn are initialized, because Java runs
		// field initializers after super(connection) and before this call.
		reinitialize();
	}

	private static DaliNonDeviceParamTypeDto resetStatements() {
		return new DaliNonDeviceParamTypeDto();
	}

	@Override
	public final String tableName() {
		return "dali_non_device_param_type";
	}

	@Override
	protected final void initColumns() {
		this.columns.add(displayNameColumn);
		this.columns.add(tableNameColumn);
	}

	private NonDeviceParamTypeTable addRecord(DaliNonDeviceParamTypeDto vo) throws SQLException {
		setCurrent(vo);
		return this;
	}

	private NonDeviceParamTypeTable prepareGet() throws SQLException {
		validateCurrent();
		return this;
	}

	private NonDeviceParamTypeTable setRecordId(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	private NonDeviceParamTypeTable prepareDelete() {
		resetCurrent();
		return this;
	}

	private NonDeviceParamTypeTable prepareInsert() {
		clearCurrent();
		return this;
	}

	private StringBinding<DaliNonDeviceParamTypeDto> prepareSave() {
		return displayNameColumn;
	}

	private NonDeviceParamTypeTable setDisplayName(String value) {
		displayNameColumn.markDirty();
		((DaliNonDeviceParamTypeDto) current).displayName = value;
		return this;
	}

	private StringBinding<DaliNonDeviceParamTypeDto> prepareRemove() {
		return tableNameColumn;
	}

	/**
	 * Writes current's tableName field, which is distinct from the "dali_non_device_param_type"
	 * name that tableName() returns.
	 */
	private NonDeviceParamTypeTable setTableName(String value) {
		tableNameColumn.markDirty();
		((DaliNonDeviceParamTypeDto) current).tableName = value;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new DaliNonDeviceParamTypeDto();
	}

	private StringBinding<DaliNonDeviceParamTypeDto> displayNameColumn = new DisplayNameColumn(this);
	private StringBinding<DaliNonDeviceParamTypeDto> tableNameColumn = new TableNameColumn(this);
}
