/*
 * Maps the "dali_non_device_param" table with five bindings that initColumns registers in order:
 * type_id, parent_id, sch_name, sch_version and value. Several public methods return a binding
 * object rather than the table, which gives callers direct access to a column; the field setters
 * return this for chaining. Each field setter calls markDirty on its binding and then writes the
 * matching field of the inherited current object, cast to DaliNonDeviceParamDto. So current must
 * hold one, and newDto creates it.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class NonDeviceParamTable extends BaseTable {

	public NonDeviceParamTable(Connection connection) {
		super(connection);
		// The field initializers for the five bindings have run by this point, since they execute
		// right after super(connection) returns.
		reinitialize();
	}

	private static DaliNonDeviceParamDto prepareDeleteAll() {
		return new DaliNonDeviceParamDto();
	}

	@Override
	public final String tableName() {
		return "dali_non_device_param";
	}

	@Override
	protected final void initColumns() {
		this.columns.add(typeIdColumn);
		this.columns.add(parentIdColumn);
		this.columns.add(schNameColumn);
		this.columns.add(schVersionColumn);
		this.columns.add(valueColumn);
	}

	private NonDeviceParamTable addRecord(DaliNonDeviceParamDto vo) throws SQLException {
		setCurrent(vo);
		return this;
	}

	private NonDeviceParamTable closeStatements() throws SQLException {
		validateCurrent();
		return this;
	}

	/**
	 * Hands id to setCurrentId and does not write the parentId field. setParentIdValue is the
	 * method that sets parentId and marks parent_id dirty.
	 */
	private NonDeviceParamTable setParentId(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	public final NonDeviceParamTable resetStatements() {
		resetCurrent();
		return this;
	}

	public final NonDeviceParamTable prepareGet() {
		clearCurrent();
		return this;
	}

	public final LongBinding<DaliNonDeviceParamDto> prepareDelete() {
		return typeIdColumn;
	}

	public final NonDeviceParamTable setTypeId(Long value) {
		typeIdColumn.markDirty();
		((DaliNonDeviceParamDto) current).typeId = value;
		return this;
	}

	public final LongBinding<DaliNonDeviceParamDto> prepareInsert() {
		return parentIdColumn;
	}

	public final NonDeviceParamTable setParentIdValue(Long value) {
		parentIdColumn.markDirty();
		((DaliNonDeviceParamDto) current).parentId = value;
		return this;
	}

	public final StringBinding<DaliNonDeviceParamDto> prepareSave() {
		return schNameColumn;
	}

	private NonDeviceParamTable setSchName(String value) {
		schNameColumn.markDirty();
		((DaliNonDeviceParamDto) current).schName = value;
		return this;
	}

	private LongBinding<DaliNonDeviceParamDto> clearModifiedFlags() {
		return schVersionColumn;
	}

	private NonDeviceParamTable setSchVersion(Long value) {
		schVersionColumn.markDirty();
		((DaliNonDeviceParamDto) current).schVersion = value;
		return this;
	}

	public final StringBinding<DaliNonDeviceParamDto> prepareRemove() {
		return valueColumn;
	}

	/**
	 * This is separate from the binding's setValue hook: it marks valueColumn dirty and then
	 * writes current's value field directly.
	 */
	private NonDeviceParamTable setValue(String value) {
		valueColumn.markDirty();
		((DaliNonDeviceParamDto) current).value = value;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new DaliNonDeviceParamDto();
	}

	private LongBinding<DaliNonDeviceParamDto> typeIdColumn = new TypeIdColumn(this);
	private LongBinding<DaliNonDeviceParamDto> parentIdColumn = new ParentIdColumn(this);
	private StringBinding<DaliNonDeviceParamDto> schNameColumn = new SchNameColumn2(this);
	private LongBinding<DaliNonDeviceParamDto> schVersionColumn = new SchVersionColumn2(this);
	private StringBinding<DaliNonDeviceParamDto> valueColumn = new ValueFieldColumn(this);
}
