/*
 * Maps the units_group table to UnitsGroupDto by registering five bindings with BaseTable in the
 * order oid, tagged_entity_id, group_number, device_name, network_id, which fixes the column order
 * of every SELECT and INSERT. The setters call markDirty on their binding and store the value in
 * the base class's current DTO, returning this for chaining; findAll, count and hasNext then build
 * their conditions from the bindings' dirty flags. Bindings are created by field initializers,
 * which run before the constructor body calls reinitialize.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class UnitsGroupTable extends BaseTable<UnitsGroupDto> {

    public UnitsGroupTable(final Connection connection) {
        super(connection);
        // Runs after the instance initializer block and the networkIdColumn initializer, so
        // initColumns adds non-null bindings; from within BaseTable's constructor they would still
        // be null.
        reinitialize();
    }

    private static UnitsGroupDto createDto() {
        return new UnitsGroupDto();
    }

    @SuppressWarnings({"SpellCheckingInspection", "HardCodedStringLiteral"})
    @Override public final String tableName() {
        return "units_group";
    }

    @Override
    protected final void initColumns() {
        // The order of these additions is the positional order of SELECT lists, INSERT parameters
        // and readDto.
        columns.add(oidColumn);
        columns.add(taggedEntityIdColumn);
        columns.add(groupNumberColumn);
        columns.add(deviceNameColumn);
        columns.add(networkIdColumn);
    }

    private UnitsGroupTable withDto(final UnitsGroupDto dto) throws SQLException {
        setCurrent(dto);
        return this;
    }

    private UnitsGroupTable withValidatedCurrent() throws SQLException {
        validateCurrent();
        return this;
    }

    private UnitsGroupTable withId(final Long id) throws SQLException {
        setCurrentId(id);
        return this;
    }

    public final UnitsGroupTable withResetCurrent() {
        resetCurrent();
        return this;
    }

    private UnitsGroupTable withClearedCurrent() {
        clearCurrent();
        return this;
    }

    private StringBinding<UnitsGroupDto> oidColumn;
    private LongBinding<UnitsGroupDto> taggedEntityIdColumn;
    private StringBinding<UnitsGroupDto> groupNumberColumn;
    private StringBinding<UnitsGroupDto> deviceNameColumn;

    {
        oidColumn = new OidColumn8(this);
        taggedEntityIdColumn = new TaggedEntityIdColumn8(this);
        groupNumberColumn = new GroupNumberColumn2(this);
        deviceNameColumn = new DeviceNameColumn2(this);
    }

    private LongBinding<UnitsGroupDto> networkIdColumn = new NetworkIdColumn4(this);

    private StringBinding<UnitsGroupDto> getOidColumn() {
        return oidColumn;
    }

    /**
     * Needs a non-null current, set for example by withResetCurrent, withId or withDto.
     */
    private UnitsGroupTable setOid(String val) {
        oidColumn.markDirty();
        current.oid = val;
        return this;
    }

    private LongBinding<UnitsGroupDto> getTaggedEntityIdColumn() {
        return taggedEntityIdColumn;
    }

    private UnitsGroupTable setTaggedEntityId(Long val) {
        taggedEntityIdColumn.markDirty();
        current.taggedEntityId = val;
        return this;
    }

    private StringBinding<UnitsGroupDto> getGroupNumberColumn() {
        return groupNumberColumn;
    }

    private UnitsGroupTable setGroupNumber(String val) {
        groupNumberColumn.markDirty();
        current.groupNumber = val;
        return this;
    }

    private StringBinding<UnitsGroupDto> getDeviceNameColumn() {
        return deviceNameColumn;
    }

    private UnitsGroupTable setDeviceName(String val) {
        deviceNameColumn.markDirty();
        current.deviceName = val;
        return this;
    }

    private LongBinding<UnitsGroupDto> getNetworkIdColumn() {
        return networkIdColumn;
    }

    /**
     * withResetCurrent().setNetworkId(5L) leaves current holding 5 in networkId for a following
     * findAll or count.
     */
    public final UnitsGroupTable setNetworkId(Long val) {
        networkIdColumn.markDirty();
        current.networkId = val;
        return this;
    }

    /**
     * Widened to public; the base class calls it for every row readDto reads and every reset of
     * current.
     */
    @Override
    public final UnitsGroupDto newDto() {
        return new UnitsGroupDto();
    }

}
