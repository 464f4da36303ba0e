/*
 * Describes the "interface" table as three String bindings, oid, interface_type and
 * interface_address, and one Long binding, network_id, over DtoInterface rows. The bindings are
 * created in field initializers with this table, registered by initColumns, and used by the
 * setters, which mark the matching binding dirty and then write the field on the inherited current
 * row. Fluent wrappers around the BaseTable current-row calls return this for chaining, and newDto
 * builds a new DtoInterface each time it is called.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class InterfaceTable extends BaseTable {
    public InterfaceTable(Connection connection) {
        super(connection);
        // Reached after the field initializers have run, so all four bindings are non-null for
        // anything this call triggers.
        this.reinitialize();
    }

    private static DtoInterface createDto() {
        return new DtoInterface();
    }

    @Override
    public final String tableName() {
        return "interface";
    }

    @Override
    protected final void initColumns() {
        // Registration order sets the order of the bindings in the columns list: oid first,
        // network_id last.
        this.columns.add(this.oidColumn);
        this.columns.add(this.interfaceTypeColumn);
        this.columns.add(this.interfaceAddressColumn);
        this.columns.add(this.networkIdColumn);
    }

    private InterfaceTable withRecord(DtoInterface dto) throws SQLException {
        this.setCurrent(dto);
        return this;
    }

    private InterfaceTable validateCurrentTable() throws SQLException {
        this.validateCurrent();
        return this;
    }

    private InterfaceTable withId(Long id) throws SQLException {
        this.setCurrentId(id);
        return this;
    }

    public final InterfaceTable resetCurrentTable() {
        this.resetCurrent();
        return this;
    }

    private InterfaceTable clearCurrentTable() {
        this.clearCurrent();
        return this;
    }

    private StringBinding<DtoInterface> oidColumn = new InterfaceOidColumn(this);
    private StringBinding<DtoInterface> interfaceTypeColumn = new InterfaceTypeColumn(this);
    private StringBinding<DtoInterface> interfaceAddressColumn = new InterfaceAddressColumn(this);
    private LongBinding<DtoInterface> networkIdColumn = new InterfaceNetworkIdColumn(this);

    private StringBinding<DtoInterface> getOidColumn() {
        return this.oidColumn;
    }

    private InterfaceTable setOid(String value) {
        this.oidColumn.markDirty();
        DtoInterface dto = (DtoInterface) this.current;
        dto.oid = value;
        return this;
    }

    private StringBinding<DtoInterface> getInterfaceTypeColumn() {
        return this.interfaceTypeColumn;
    }

    private InterfaceTable setInterfaceType(String value) {
        this.interfaceTypeColumn.markDirty();
        DtoInterface dto = (DtoInterface) this.current;
        dto.interfaceType = value;
        return this;
    }

    private StringBinding<DtoInterface> getInterfaceAddressColumn() {
        return this.interfaceAddressColumn;
    }

    private InterfaceTable setInterfaceAddress(String value) {
        this.interfaceAddressColumn.markDirty();
        DtoInterface dto = (DtoInterface) this.current;
        dto.interfaceAddress = value;
        return this;
    }

    private LongBinding<DtoInterface> getNetworkIdColumn() {
        return this.networkIdColumn;
    }

    public final InterfaceTable setNetworkId(Long value) {
        // Same pattern as the private setters: mark dirty, then cast current and write; a null
        // current row throws NullPointerException after the mark is already set.
        this.networkIdColumn.markDirty();
        DtoInterface dto = (DtoInterface) this.current;
        dto.networkId = value;
        return this;
    }

    @Override
    protected final BaseDto newDto() {
        // Builds a new DtoInterface on every call, so two calls never return the same object.
        return new DtoInterface();
    }
}
