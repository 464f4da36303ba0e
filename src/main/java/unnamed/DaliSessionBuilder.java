/*
 * Binds the dali_session table to DaliSessionDto through five column bindings, one per DTO field.
 * Field initializers build the bindings, the constructor then calls reinitialize, and initColumns
 * adds them to the inherited columns collection. Each setX marks its binding dirty and then writes
 * straight into the inherited current object cast to DaliSessionDto, so a DaliSessionDto must be
 * current before any setter runs. Methods such as prepareGet, prepareDelete and closeStatements
 * run no query. They only return one of the bindings, while withEntity, withId, prepareSave,
 * resetStatements and prepareRemove call BaseTable current-object methods and return this for
 * chaining.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.Instant;

public class DaliSessionBuilder extends BaseTable {

    /**
     * Instance field initializers run after super(connection) returns, so all five bindings
     * already exist when reinitialize() is called. Anything the superclass constructor itself
     * calls would still see them as null.
     */
    public DaliSessionBuilder(Connection connection) {
        super(connection);
        reinitialize();
    }

    private static DaliSessionDto prepareInsert() {
        return new DaliSessionDto();
    }

    @Override
    public final String tableName() {
        return "dali_session";
    }

    @Override
    protected final void initColumns() {
        // The bindings are registered in the same order as their field declarations: unit_oid,
        // serial_number, catalog_number, last_modified, version.
        columns.add(unitOid);
        columns.add(serialNumber);
        columns.add(catalogNumber);
        columns.add(lastModified);
        columns.add(version);
    }

    private DaliSessionBuilder withEntity(DaliSessionDto current) throws SQLException {
        super.setCurrent(current);
        return this;
    }

    private DaliSessionBuilder prepareSave() throws SQLException {
        super.validateCurrent();
        return this;
    }

    private DaliSessionBuilder withId(Long id) throws SQLException {
        super.setCurrentId(id);
        return this;
    }

    public final DaliSessionBuilder resetStatements() {
        super.resetCurrent();
        return this;
    }

    private DaliSessionBuilder prepareRemove() {
        super.clearCurrent();
        return this;
    }

    private StringBinding<DaliSessionDto> unitOid = new UnitOidField(this);

    private StringBinding<DaliSessionDto> serialNumber = new SerialNumberField(this);

    private StringBinding<DaliSessionDto> catalogNumber = new CatalogNumberField(this);

    private InstantBinding<DaliSessionDto> lastModified = new LastModifiedField(this);

    private LongBinding<DaliSessionDto> version = new VersionField(this);

    public final StringBinding<DaliSessionDto> prepareGet() {
        return unitOid;
    }

    public final DaliSessionBuilder setUnitOid(String value) {
        // markDirty runs before the cast, so if current is null or not a DaliSessionDto, unitOid
        // is still flagged dirty when the cast or assignment throws.
        unitOid.markDirty();
        ((DaliSessionDto) current).unitOid = value;
        return this;
    }

    private StringBinding<DaliSessionDto> prepareDeleteAll() {
        return serialNumber;
    }

    private DaliSessionBuilder setSerialNumber(String value) {
        serialNumber.markDirty();
        ((DaliSessionDto) current).serialNumber = value;
        return this;
    }

    private StringBinding<DaliSessionDto> closeStatements() {
        return catalogNumber;
    }

    private DaliSessionBuilder setCatalogNumber(String value) {
        catalogNumber.markDirty();
        ((DaliSessionDto) current).catalogNumber = value;
        return this;
    }

    public final InstantBinding<DaliSessionDto> prepareDelete() {
        return lastModified;
    }

    private DaliSessionBuilder setLastModified(Instant value) {
        lastModified.markDirty();
        ((DaliSessionDto) current).lastModified = value;
        return this;
    }

    private LongBinding<DaliSessionDto> clearModifiedFlags() {
        return version;
    }

    private DaliSessionBuilder setVersion(Long value) {
        version.markDirty();
        ((DaliSessionDto) current).version = value;
        return this;
    }

    @Override
    protected final BaseDto newDto() {
        // Returns a fresh DaliSessionDto. The static prepareInsert builds the same kind of object
        // without touching builder state.
        return new DaliSessionDto();
    }

}
