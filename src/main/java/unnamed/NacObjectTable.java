/*
 * Describes the "nac_object" table with fourteen column bindings over NacObjectDto rows: thirteen
 * String bindings, from oid through the high-priority log flag, and one Long binding for the
 * object list id. Each binding is created in a field initializer with this table and registered by
 * initColumns into the inherited columns list. The per-column setters share one pattern: mark the
 * binding dirty, cast the inherited current row to NacObjectDto, write the field, and return this.
 * withRecord, resetCurrentTable and setObjectListId are public, so outside code can hand in a row,
 * set its object list id and reset, chaining the calls.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class NacObjectTable extends BaseTable {
    public NacObjectTable(Connection connection) {
        super(connection);
        // Runs after all fourteen column field initializers, so anything triggered here sees every
        // binding already built.
        this.reinitialize();
    }

    private static NacObjectDto createDto() {
        return new NacObjectDto();
    }

    @Override
    public final String tableName() {
        return "nac_object";
    }

    @Override
    protected final void initColumns() {
        // The order of these adds is the order of the bindings in the columns list, oid first and
        // the object list id last.
        this.columns.add(this.oidColumn);
        this.columns.add(this.applicationAddressColumn);
        this.columns.add(this.networkAddressColumn);
        this.columns.add(this.groupAddressColumn);
        this.columns.add(this.deviceAddressColumn);
        this.columns.add(this.channelAddressColumn);
        this.columns.add(this.daliLineColumn);
        this.columns.add(this.daliObjectIdColumn);
        this.columns.add(this.exportFlagColumn);
        this.columns.add(this.logFlagColumn);
        this.columns.add(this.commentColumn);
        this.columns.add(this.keywordsColumn);
        this.columns.add(this.highPriorityLogFlagColumn);
        this.columns.add(this.objectListIdColumn);
    }

    /**
     * Public entry for making a given NacObjectDto the current row; returning this lets a caller
     * write withRecord(dto).setObjectListId(id). Any SQLException from setCurrent propagates
     * unchanged.
     */
    public NacObjectTable withRecord(NacObjectDto dto) throws SQLException {
        this.setCurrent(dto);
        return this;
    }

    private NacObjectTable validateCurrentTable() throws SQLException {
        this.validateCurrent();
        return this;
    }

    /**
     * Like withRecord but picks the current row by id through setCurrentId; the boxed id, null
     * included, is passed on as is.
     */
    private NacObjectTable withId(Long id) throws SQLException {
        this.setCurrentId(id);
        return this;
    }

    /**
     * Public so callers can end a chain by resetting the current-row state through resetCurrent.
     */
    public final NacObjectTable resetCurrentTable() {
        this.resetCurrent();
        return this;
    }

    private NacObjectTable clearCurrentTable() {
        this.clearCurrent();
        return this;
    }

    /**
     * Each field keeps its binding object for initColumns and for the setters below; the declared
     * types only fix whether the column is String or Long.
     */
    private StringBinding<NacObjectDto> oidColumn = new NacOidColumn(this);
    private StringBinding<NacObjectDto> applicationAddressColumn = new ApplicationAddressProperty(this);
    private StringBinding<NacObjectDto> networkAddressColumn = new NetworkAddressProperty(this);
    private StringBinding<NacObjectDto> groupAddressColumn = new GroupAddressProperty(this);
    private StringBinding<NacObjectDto> deviceAddressColumn = new DeviceAddressProperty(this);
    private StringBinding<NacObjectDto> channelAddressColumn = new ChannelAddressProperty(this);
    private StringBinding<NacObjectDto> daliLineColumn = new DaliLineProperty(this);
    private StringBinding<NacObjectDto> daliObjectIdColumn = new DaliObjectIdProperty(this);
    private StringBinding<NacObjectDto> exportFlagColumn = new ExportFlagProperty(this);
    private StringBinding<NacObjectDto> logFlagColumn = new LogFlagColumn(this);
    private StringBinding<NacObjectDto> commentColumn = new CommentColumn(this);
    private StringBinding<NacObjectDto> keywordsColumn = new KeywordsColumn(this);
    private StringBinding<NacObjectDto> highPriorityLogFlagColumn = new HighPriorityLogFlagProperty(this);
    private LongBinding<NacObjectDto> objectListIdColumn = new ObjectListIdProperty(this);

    private StringBinding<NacObjectDto> getOidColumn() {
        return this.oidColumn;
    }

    private NacObjectTable setOid(String value) {
        // Marking happens before the cast and write, so if the current row is null or not a
        // NacObjectDto the call throws with the oid binding already marked dirty.
        this.oidColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.oid = value;
        return this;
    }

    private StringBinding<NacObjectDto> getApplicationAddressColumn() {
        return this.applicationAddressColumn;
    }

    private NacObjectTable setApplicationAddress(String value) {
        this.applicationAddressColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.applicationAddress = value;
        return this;
    }

    private StringBinding<NacObjectDto> getNetworkAddressColumn() {
        return this.networkAddressColumn;
    }

    private NacObjectTable setNetworkAddress(String value) {
        this.networkAddressColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.networkAddress = value;
        return this;
    }

    private StringBinding<NacObjectDto> getGroupAddressColumn() {
        return this.groupAddressColumn;
    }

    private NacObjectTable setGroupAddress(String value) {
        this.groupAddressColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.groupAddress = value;
        return this;
    }

    private StringBinding<NacObjectDto> getDeviceAddressColumn() {
        return this.deviceAddressColumn;
    }

    private NacObjectTable setDeviceAddress(String value) {
        this.deviceAddressColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.deviceAddress = value;
        return this;
    }

    private StringBinding<NacObjectDto> getChannelAddressColumn() {
        return this.channelAddressColumn;
    }

    private NacObjectTable setChannelAddress(String value) {
        this.channelAddressColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.channelAddress = value;
        return this;
    }

    private StringBinding<NacObjectDto> getDaliLineColumn() {
        return this.daliLineColumn;
    }

    private NacObjectTable setDaliLine(String value) {
        this.daliLineColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.daliLine = value;
        return this;
    }

    private StringBinding<NacObjectDto> getDaliObjectIdColumn() {
        return this.daliObjectIdColumn;
    }

    /**
     * The DALI object id is held as a String like the address fields, unlike the Long object list
     * id.
     */
    private NacObjectTable setDaliObjectId(String value) {
        this.daliObjectIdColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.daliObjectId = value;
        return this;
    }

    private StringBinding<NacObjectDto> getExportFlagColumn() {
        return this.exportFlagColumn;
    }

    private NacObjectTable setExportFlag(String value) {
        this.exportFlagColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.exportFlag = value;
        return this;
    }

    private StringBinding<NacObjectDto> getLogFlagColumn() {
        return this.logFlagColumn;
    }

    private NacObjectTable setLogFlag(String value) {
        this.logFlagColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.logFlag = value;
        return this;
    }

    private StringBinding<NacObjectDto> getCommentColumn() {
        return this.commentColumn;
    }

    private NacObjectTable setComment(String value) {
        this.commentColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.comment = value;
        return this;
    }

    private StringBinding<NacObjectDto> getKeywordsColumn() {
        return this.keywordsColumn;
    }

    private NacObjectTable setKeywords(String value) {
        this.keywordsColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.keywords = value;
        return this;
    }

    private StringBinding<NacObjectDto> getHighPriorityLogFlagColumn() {
        return this.highPriorityLogFlagColumn;
    }

    private NacObjectTable setHighPriorityLogFlag(String value) {
        this.highPriorityLogFlagColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.highPriorityLogFlag = value;
        return this;
    }

    private LongBinding<NacObjectDto> getObjectListIdColumn() {
        return this.objectListIdColumn;
    }

    /**
     * The only public setter here and the only one taking a Long; it follows the same
     * mark-dirty-then-write order as the String setters.
     */
    public final NacObjectTable setObjectListId(Long value) {
        this.objectListIdColumn.markDirty();
        NacObjectDto dto = (NacObjectDto) this.current;
        dto.objectListId = value;
        return this;
    }

    @Override
    protected final BaseDto newDto() {
        // Returns a new NacObjectDto on each call, so two calls never return the same object.
        return new NacObjectDto();
    }
}
