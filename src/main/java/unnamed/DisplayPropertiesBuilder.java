/*
 * Binds the display_properties table to DtoDisplayProperties through two Long bindings,
 * property_id and display_id. Field initializers create both before the constructor calls
 * reinitialize, and initColumns registers them in that order. Each setter marks its binding dirty
 * and writes into the inherited current object cast to DtoDisplayProperties, so one must be
 * current before a setter runs. prepareSave and prepareRemove only return a binding, while the
 * remaining wrappers call BaseTable current-object methods and return this.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class DisplayPropertiesBuilder extends BaseTable {

    public DisplayPropertiesBuilder(Connection connection) {
        super(connection);
        reinitialize();
    }

    private static DtoDisplayProperties prepareGet() {
        return new DtoDisplayProperties();
    }

    @Override
    public final String tableName() {
        return "display_properties";
    }

    @Override
    protected final void initColumns() {
        columns.add(propertyId);
        columns.add(displayId);
    }

    private DisplayPropertiesBuilder withEntity(DtoDisplayProperties current) throws SQLException {
        super.setCurrent(current);
        return this;
    }

    private DisplayPropertiesBuilder prepareDelete() throws SQLException {
        super.validateCurrent();
        return this;
    }

    private DisplayPropertiesBuilder withId(Long id) throws SQLException {
        super.setCurrentId(id);
        return this;
    }

    public final DisplayPropertiesBuilder resetStatements() {
        super.resetCurrent();
        return this;
    }

    private DisplayPropertiesBuilder prepareInsert() {
        super.clearCurrent();
        return this;
    }

    private LongBinding<DtoDisplayProperties> propertyId = new PropertyIdField(this);

    private LongBinding<DtoDisplayProperties> displayId = new DisplayIdField(this);

    private LongBinding<DtoDisplayProperties> prepareSave() {
        return propertyId;
    }

    private DisplayPropertiesBuilder setPropertyId(Long value) {
        propertyId.markDirty();
        ((DtoDisplayProperties) current).propertyId = value;
        return this;
    }

    private LongBinding<DtoDisplayProperties> prepareRemove() {
        return displayId;
    }

    /**
     * This setter is public and chainable. Marking dirty comes before the cast, so a failed cast
     * still leaves displayId marked.
     */
    public final DisplayPropertiesBuilder setDisplayId(Long value) {
        displayId.markDirty();
        ((DtoDisplayProperties) current).displayId = value;
        return this;
    }

    @Override
    protected final BaseDto newDto() {
        return new DtoDisplayProperties();
    }

}
