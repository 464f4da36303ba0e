/*
 * Table wrapper for output_channel that creates DtoOutputChannel rows and registers four bindings
 * in order: channel_number, location_code, channel_name_code and unit_id. Each setter marks its
 * binding dirty and then writes the field on the current DTO, so the binding and the field change
 * together. The bindings are field initializers, run after super(con) and before the constructor's
 * reinitialize() call.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class OutputChannelTable extends BaseTable {

	public OutputChannelTable(Connection con) {
		super(con);
		reinitialize();
	}

	private OutputChannelTable addRecord(DtoOutputChannel outputChannel) throws SQLException {
		setCurrent(outputChannel);

		return this;
	}

	private OutputChannelTable prepareDelete() throws SQLException {
		validateCurrent();
		return this;
	}

	private OutputChannelTable withIdValue(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	public final OutputChannelTable resetStatements() {
		resetCurrent();
		return this;
	}

	private OutputChannelTable prepareInsert() {
		clearCurrent();
		return this;
	}

	/**
	 * There are three string bindings and one Long binding. Each is created with this table, and
	 * the same instances are added in initColumns.
	 */
	private StringBinding<DtoOutputChannel> channelNumberColumn = new ChannelNumberColumn(this);
	private StringBinding<DtoOutputChannel> locationCodeColumn = new LocationCodeColumn(this);
	private StringBinding<DtoOutputChannel> channelNameCodeColumn = new ChannelNameCodeColumn(this);
	private LongBinding<DtoOutputChannel> unitIdColumn = new OutputChannelUnitIdColumn(this);

	private StringBinding<DtoOutputChannel> prepareSave() {
		return channelNumberColumn;
	}

	private OutputChannelTable setChannelNumber(String channelNumber) {
		channelNumberColumn.markDirty();
		DtoOutputChannel.class.cast(current).channelNumber = channelNumber;
		return this;
	}

	private StringBinding<DtoOutputChannel> prepareRemove() {
		return locationCodeColumn;
	}

	private OutputChannelTable setLocationCode(String locationCode) {
		locationCodeColumn.markDirty();
		DtoOutputChannel.class.cast(current).locationCode = locationCode;
		return this;
	}

	private StringBinding<DtoOutputChannel> prepareDeleteAll() {
		return channelNameCodeColumn;
	}

	private OutputChannelTable setChannelNameCode(String channelNameCode) {
		channelNameCodeColumn.markDirty();
		DtoOutputChannel.class.cast(current).channelNameCode = channelNameCode;
		return this;
	}

	private LongBinding<DtoOutputChannel> closeStatements() {
		return unitIdColumn;
	}

	/**
	 * This is the only public setter here. For example, setUnitId(3L).setUnitId(null) calls
	 * markDirty on unit_id twice and ends with the current row's unitId null; a current row that
	 * is not a DtoOutputChannel throws ClassCastException after the mark.
	 */
	public final OutputChannelTable setUnitId(Long id) {
		unitIdColumn.markDirty();
		DtoOutputChannel.class.cast(current).unitId = id;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new DtoOutputChannel();
	}

	@Override
	public final String tableName() {
		return "output_channel";
	}

	/**
	 * Column order follows these adds, with unit_id last.
	 */
	@Override
	protected final void initColumns() {
		columns.add(channelNumberColumn);
		columns.add(locationCodeColumn);
		columns.add(channelNameCodeColumn);
		columns.add(unitIdColumn);
	}

	private static DtoOutputChannel prepareGet() {
		return new DtoOutputChannel();
	}
}
