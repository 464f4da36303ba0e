/*
 * Maps the "config_properties" table with two Long bindings, which initColumns adds to the
 * inherited columns list in order: property_id, then config_id. Row values go into the inherited
 * current object. Each field setter calls markDirty on its binding and then writes the field
 * through a cast of current to ConfigPropertiesDto. So current must hold that type before any
 * setter runs, and newDto creates one.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class ConfigPropertiesTable extends BaseTable {

	public ConfigPropertiesTable(Connection connection) {
		super(connection);
		// This runs after super returns, when the column fields declared at the end of the class
		// have been initialized. Code run inside the BaseTable constructor would still see those
		// fields as null.
		reinitialize();
	}

	private static ConfigPropertiesDto prepareGet() {
		return new ConfigPropertiesDto();
	}

	@Override
	public final String tableName() {
		return "config_properties";
	}

	@Override
	protected final void initColumns() {
		this.columns.add(propertyIdColumn);
		this.columns.add(configIdColumn);
	}

	private ConfigPropertiesTable addRecord(ConfigPropertiesDto vo) throws SQLException {
		setCurrent(vo);
		return this;
	}

	private ConfigPropertiesTable prepareDelete() throws SQLException {
		validateCurrent();
		return this;
	}

	private ConfigPropertiesTable setConfigId(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	public final ConfigPropertiesTable resetStatements() {
		resetCurrent();
		return this;
	}

	private ConfigPropertiesTable prepareInsert() {
		clearCurrent();
		return this;
	}

	private LongBinding<ConfigPropertiesDto> prepareSave() {
		return propertyIdColumn;
	}

	private ConfigPropertiesTable setPropertyId(Long value) {
		propertyIdColumn.markDirty();
		((ConfigPropertiesDto) current).propertyId = value;
		return this;
	}

	private LongBinding<ConfigPropertiesDto> prepareRemove() {
		return configIdColumn;
	}

	public final ConfigPropertiesTable setConfigIdValue(Long value) {
		configIdColumn.markDirty();
		((ConfigPropertiesDto) current).configId = value;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new ConfigPropertiesDto();
	}

	private LongBinding<ConfigPropertiesDto> propertyIdColumn = new PropertyIdColumn(this);
	private LongBinding<ConfigPropertiesDto> configIdColumn = new ConfigIdColumn(this);
}
