/*
 * Binds the device table to DeviceDto through three bindings: oid, tagged_entity_id and
 * application_id. Field initializers create the bindings before the constructor calls
 * reinitialize, and initColumns adds them in declaration order to the inherited columns
 * collection. Each setter marks its binding dirty and then writes into the inherited current
 * object cast to DeviceDto, so a DeviceDto must be current first. prepareSave, prepareRemove and
 * prepareDeleteAll only return a binding, while prepareDelete and prepareInsert call
 * validateCurrent and clearCurrent on BaseTable.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class DeviceBuilder extends BaseTable {

    public DeviceBuilder(Connection connection) {
        super(connection);
        reinitialize();
    }

    private static DeviceDto prepareGet() {
        return new DeviceDto();
    }

    @Override
    public final String tableName() {
        return "device";
    }

    @Override
    protected final void initColumns() {
        columns.add(oid);
        columns.add(taggedEntityId);
        columns.add(applicationId);
    }

    private DeviceBuilder withEntity(DeviceDto current) throws SQLException {
        super.setCurrent(current);
        return this;
    }

    private DeviceBuilder prepareDelete() throws SQLException {
        super.validateCurrent();
        return this;
    }

    private DeviceBuilder withId(Long id) throws SQLException {
        super.setCurrentId(id);
        return this;
    }

    public final DeviceBuilder resetStatements() {
        super.resetCurrent();
        return this;
    }

    private DeviceBuilder prepareInsert() {
        super.clearCurrent();
        return this;
    }

    private StringBinding<DeviceDto> oid = new DeviceOidField(this);

    private LongBinding<DeviceDto> taggedEntityId = new DeviceTaggedEntityIdField(this);

    private LongBinding<DeviceDto> applicationId = new DeviceApplicationIdField(this);

    private StringBinding<DeviceDto> prepareSave() {
        return oid;
    }

    private DeviceBuilder setOid(String value) {
        oid.markDirty();
        ((DeviceDto) current).oid = value;
        return this;
    }

    private LongBinding<DeviceDto> prepareRemove() {
        return taggedEntityId;
    }

    private DeviceBuilder setTaggedEntityId(Long value) {
        taggedEntityId.markDirty();
        ((DeviceDto) current).taggedEntityId = value;
        return this;
    }

    private LongBinding<DeviceDto> prepareDeleteAll() {
        return applicationId;
    }

    /**
     * This is the only public setter in this builder, and it returns this so calls can chain. If
     * current is not a DeviceDto, it throws ClassCastException after applicationId has already
     * been marked dirty.
     */
    public final DeviceBuilder setApplicationId(Long value) {
        applicationId.markDirty();
        ((DeviceDto) current).applicationId = value;
        return this;
    }

    @Override
    protected final BaseDto newDto() {
        return new DeviceDto();
    }

}
