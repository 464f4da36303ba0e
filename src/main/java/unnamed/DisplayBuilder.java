/*
 * Binds the display table to DisplayDto through a single oid binding. The constructor calls
 * reinitialize after the field initializer has built that binding, and initColumns registers it.
 * setOid marks the binding dirty before writing into the inherited current object cast to
 * DisplayDto. The other wrappers call BaseTable current-object methods and return this for
 * chaining.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class DisplayBuilder extends BaseTable {

    public DisplayBuilder(Connection connection) {
        super(connection);
        reinitialize();
    }

    /**
     * Being static, this method only creates an empty DisplayDto and leaves all builder state
     * alone.
     */
    private static DisplayDto resetStatements() {
        return new DisplayDto();
    }

    @Override
    public final String tableName() {
        return "display";
    }

    @Override
    protected final void initColumns() {
        columns.add(oid);
    }

    private DisplayBuilder withEntity(DisplayDto current) throws SQLException {
        super.setCurrent(current);
        return this;
    }

    private DisplayBuilder prepareGet() throws SQLException {
        super.validateCurrent();
        return this;
    }

    private DisplayBuilder withId(Long id) throws SQLException {
        super.setCurrentId(id);
        return this;
    }

    private DisplayBuilder prepareDelete() {
        super.resetCurrent();
        return this;
    }

    private DisplayBuilder prepareInsert() {
        super.clearCurrent();
        return this;
    }

    private StringBinding<DisplayDto> oid = new DisplayOidField(this);

    private StringBinding<DisplayDto> prepareSave() {
        return oid;
    }

    private DisplayBuilder setOid(String value) {
        oid.markDirty();
        ((DisplayDto) current).oid = value;
        return this;
    }

    @Override
    protected final BaseDto newDto() {
        return new DisplayDto();
    }

}
