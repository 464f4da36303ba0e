/*
 * Maps the "config" table through two String bindings, which initColumns registers in order: oid,
 * then application. Each setter marks its binding dirty and then writes the field on the inherited
 * current object cast to ConfigDto. So current must be a ConfigDto, and newDto supplies one.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class ConfigTable extends BaseTable {

	public ConfigTable(Connection connection) {
		super(connection);
		// This runs after the oid and application column fields are initialized, because Java runs
		// field initializers between super() and the rest of the constructor body.
		reinitialize();
	}

	private static ConfigDto resetStatements() {
		return new ConfigDto();
	}

	@Override
	public final String tableName() {
		return "config";
	}

	@Override
	protected final void initColumns() {
		this.columns.add(oidColumn);
		this.columns.add(applicationColumn);
	}

	private ConfigTable addRecord(ConfigDto vo) throws SQLException {
		setCurrent(vo);
		return this;
	}

	private ConfigTable prepareGet() throws SQLException {
		validateCurrent();
		return this;
	}

	private ConfigTable setRecordId(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	private ConfigTable prepareDelete() {
		resetCurrent();
		return this;
	}

	private ConfigTable prepareInsert() {
		clearCurrent();
		return this;
	}

	private StringBinding<ConfigDto> prepareSave() {
		return oidColumn;
	}

	private ConfigTable setOid(String value) {
		oidColumn.markDirty();
		((ConfigDto) current).oid = value;
		return this;
	}

	private StringBinding<ConfigDto> prepareRemove() {
		return applicationColumn;
	}

	private ConfigTable setApplication(String value) {
		applicationColumn.markDirty();
		((ConfigDto) current).application = value;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new ConfigDto();
	}

	private StringBinding<ConfigDto> oidColumn = new OidColumn(this);
	private StringBinding<ConfigDto> applicationColumn = new ApplicationColumn(this);
}
