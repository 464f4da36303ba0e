/*
 * Describes the "interface_properties" table through two Long column bindings, property_id and
 * interface_id, over DtoInterfaceProperties rows. Each binding is built in a field initializer
 * with this table, initColumns adds both to the inherited columns list, and the setters write the
 * inherited current row after marking their binding dirty. The short fluent helpers wrap BaseTable
 * calls and return this so calls can be chained.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class InterfacePropertiesTable extends BaseTable {
    public InterfacePropertiesTable(Connection connection) {
        super(connection);
        // Java runs the field initializers below right after super returns, so both bindings
        // already exist when this call runs.
        this.reinitialize();
    }

    private static DtoInterfaceProperties createDto() {
        return new DtoInterfaceProperties();
    }

    @Override
    public final String tableName() {
        return "interface_properties";
    }

    @Override
    protected final void initColumns() {
        // The order of these adds is the order the two bindings take in the columns list.
        this.columns.add(this.propertyIdColumn);
        this.columns.add(this.interfaceIdColumn);
    }

    private InterfacePropertiesTable withRecord(DtoInterfaceProperties dto) throws SQLException {
        this.setCurrent(dto);
        return this;
    }

    private InterfacePropertiesTable validateCurrentTable() throws SQLException {
        this.validateCurrent();
        return this;
    }

    private InterfacePropertiesTable withId(Long id) throws SQLException {
        this.setCurrentId(id);
        return this;
    }

    public final InterfacePropertiesTable resetCurrentTable() {
        this.resetCurrent();
        return this;
    }

    private InterfacePropertiesTable clearCurrentTable() {
        this.clearCurrent();
        return this;
    }

    private LongBinding<DtoInterfaceProperties> propertyIdColumn = new InterfacePropertyIdColumn(this);
    private LongBinding<DtoInterfaceProperties> interfaceIdColumn = new InterfaceIdColumn(this);

    private LongBinding<DtoInterfaceProperties> getPropertyIdColumn() {
        return this.propertyIdColumn;
    }

    private InterfacePropertiesTable setPropertyId(Long value) {
        this.propertyIdColumn.markDirty();
        DtoInterfaceProperties dto = (DtoInterfaceProperties) this.current;
        dto.propertyId = value;
        return this;
    }

    private LongBinding<DtoInterfaceProperties> getInterfaceIdColumn() {
        return this.interfaceIdColumn;
    }

    public final InterfacePropertiesTable setInterfaceId(Long value) {
        // The binding is marked dirty before the write, so if the current row is null or of
        // another type the write throws but the mark stays set.
        this.interfaceIdColumn.markDirty();
        DtoInterfaceProperties dto = (DtoInterfaceProperties) this.current;
        dto.interfaceId = value;
        return this;
    }

    @Override
    protected final BaseDto newDto() {
        return new DtoInterfaceProperties();
    }
}
