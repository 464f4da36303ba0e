/*
 * Table wrapper for network_configs that creates DtoNetworkConfigs rows and registers the
 * config_id and network_id bindings in that order. Its setters mark a binding dirty before
 * changing the current row's field. The binding fields are initialized after super(con) returns,
 * so they already exist when the constructor calls reinitialize().
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class NetworkConfigTable extends BaseTable {

	public NetworkConfigTable(Connection con) {
		super(con);
		reinitialize();
	}

	private NetworkConfigTable addRecord(DtoNetworkConfigs config) throws SQLException {
		setCurrent(config);
		return this;
	}

	private NetworkConfigTable prepareDelete() throws SQLException {
		validateCurrent();
		return this;
	}

	private NetworkConfigTable withIdValue(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	public final NetworkConfigTable resetStatements() {
		resetCurrent();
		return this;
	}

	private NetworkConfigTable prepareInsert() {
		clearCurrent();
		return this;
	}

	/**
	 * Each binding is built with this table, and initColumns adds these same instances, so dirty
	 * marks from the setters land on registered columns.
	 */
	private LongBinding<DtoNetworkConfigs> configIdColumn = new ConfigIdColumn2(this);
	private LongBinding<DtoNetworkConfigs> networkIdColumn = new NetworkIdColumn2(this);

	private LongBinding<DtoNetworkConfigs> prepareSave() {
		return configIdColumn;
	}

	private NetworkConfigTable setConfigId(Long id) {
		configIdColumn.markDirty();
		DtoNetworkConfigs.class.cast(current).configId = id;
		return this;
	}

	private LongBinding<DtoNetworkConfigs> prepareRemove() {
		return networkIdColumn;
	}

	/**
	 * current must hold a DtoNetworkConfigs. Otherwise the cast throws ClassCastException after
	 * the column has already been marked dirty.
	 */
	public final NetworkConfigTable setNetworkId(Long id) {
		networkIdColumn.markDirty();
		DtoNetworkConfigs.class.cast(current).networkId = id;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new DtoNetworkConfigs();
	}

	@Override
	public final String tableName() {
		return "network_configs";
	}

	@Override
	protected final void initColumns() {
		columns.add(configIdColumn);
		columns.add(networkIdColumn);
	}

	private static DtoNetworkConfigs prepareGet() {
		return new DtoNetworkConfigs();
	}
}
