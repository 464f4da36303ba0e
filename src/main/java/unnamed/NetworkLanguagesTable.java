/*
 * Table wrapper for network_languages that creates DtoNetworkLanguages rows and registers
 * network_id, then language_id. Its setters mark the matching binding dirty, then write into the
 * current row. Field initializers run after super(con), and reinitialize() is called afterwards,
 * so both bindings are set before it runs.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class NetworkLanguagesTable extends BaseTable {

	public NetworkLanguagesTable(Connection con) {
		super(con);
		reinitialize();
	}

	private NetworkLanguagesTable addRecord(DtoNetworkLanguages networkLanguage) throws SQLException {
		setCurrent(networkLanguage);

		return this;
	}

	private NetworkLanguagesTable prepareDelete() throws SQLException {
		validateCurrent();
		return this;
	}

	private NetworkLanguagesTable withIdValue(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	public final NetworkLanguagesTable resetStatements() {
		resetCurrent();
		return this;
	}

	private NetworkLanguagesTable prepareInsert() {
		clearCurrent();
		return this;
	}

	private LongBinding<DtoNetworkLanguages> networkIdColumn = new NetworkLanguageNetworkIdColumn(this);
	private LongBinding<DtoNetworkLanguages> languageIdColumn = new LanguageIdColumn(this);

	private LongBinding<DtoNetworkLanguages> prepareSave() {
		return networkIdColumn;
	}

	/**
	 * Marking dirty comes first, so if current is not a DtoNetworkLanguages, the column is already
	 * marked when the cast throws ClassCastException.
	 */
	public final NetworkLanguagesTable setNetworkId(Long id) {
		networkIdColumn.markDirty();
		DtoNetworkLanguages.class.cast(current).networkId = id;
		return this;
	}

	private LongBinding<DtoNetworkLanguages> prepareRemove() {
		return languageIdColumn;
	}

	private NetworkLanguagesTable setLanguageId(Long id) {
		languageIdColumn.markDirty();
		DtoNetworkLanguages.class.cast(current).languageId = id;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new DtoNetworkLanguages();
	}

	@Override
	public final String tableName() {
		return "network_languages";
	}

	/**
	 * The order of these adds fixes column order: network_id first, language_id second.
	 */
	@Override
	protected final void initColumns() {
		columns.add(networkIdColumn);
		columns.add(languageIdColumn);
	}

	private static DtoNetworkLanguages prepareGet() {
		return new DtoNetworkLanguages();
	}
}
