/*
 * Binds the _group table to DtoGroup through eight bindings: oid, the tagged entity and
 * application ids, two Boolean flags, the snapshot and tags list ids, and a String column. Field
 * initializers build every binding before the constructor calls reinitialize, and initColumns
 * registers them in declaration order. Each setter marks its binding dirty and then writes into
 * the inherited current object cast to DtoGroup, so a DtoGroup must be current first. Methods such
 * as prepareSave, closeStatements and getSnapshotId just return a binding, while the other
 * wrappers call BaseTable current-object methods and return this.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class GroupBuilder extends BaseTable {

    public GroupBuilder(Connection connection) {
        super(connection);
        reinitialize();
    }

    private static DtoGroup prepareGet() {
        return new DtoGroup();
    }

    @Override
    public final String tableName() {
        return "_group";
    }

    @Override
    protected final void initColumns() {
        columns.add(oid);
        columns.add(taggedEntityId);
        columns.add(applicationId);
        columns.add(area);
        columns.add(phantom);
        columns.add(snapshotId);
        columns.add(tagsDltListId);
        columns.add(groupName);
    }

    private GroupBuilder withEntity(DtoGroup current) throws SQLException {
        super.setCurrent(current);
        return this;
    }

    private GroupBuilder prepareDelete() throws SQLException {
        super.validateCurrent();
        return this;
    }

    private GroupBuilder withId(Long id) throws SQLException {
        super.setCurrentId(id);
        return this;
    }

    /**
     * resetStatements is public, while the other current-object wrappers in this class are
     * private.
     */
    public final GroupBuilder resetStatements() {
        super.resetCurrent();
        return this;
    }

    private GroupBuilder prepareInsert() {
        super.clearCurrent();
        return this;
    }

    private StringBinding<DtoGroup> oid = new GroupOidField(this);

    private LongBinding<DtoGroup> taggedEntityId = new GroupTaggedEntityIdField(this);

    private LongBinding<DtoGroup> applicationId = new GroupApplicationIdField(this);

    /**
     * setArea and setPhantom take a boxed Boolean, so null can be passed through to the DTO along
     * with true and false.
     */
    private BooleanBinding<DtoGroup> area = new AreaField(this);

    private BooleanBinding<DtoGroup> phantom = new PhantomField(this);

    private LongBinding<DtoGroup> snapshotId = new SnapshotIdField(this);

    private LongBinding<DtoGroup> tagsDltListId = new TagsDltListIdField(this);

    private StringBinding<DtoGroup> groupName = new DurationTestTimeoutColumn(this);

    private StringBinding<DtoGroup> prepareSave() {
        return oid;
    }

    private GroupBuilder setOid(String value) {
        oid.markDirty();
        ((DtoGroup) current).oid = value;
        return this;
    }

    private LongBinding<DtoGroup> prepareRemove() {
        return taggedEntityId;
    }

    private GroupBuilder setTaggedEntityId(Long value) {
        taggedEntityId.markDirty();
        ((DtoGroup) current).taggedEntityId = value;
        return this;
    }

    private LongBinding<DtoGroup> prepareDeleteAll() {
        return applicationId;
    }

    /**
     * This is the only public setter here, and it is chainable. It throws ClassCastException after
     * marking applicationId dirty if current is not a DtoGroup.
     */
    public final GroupBuilder setApplicationId(Long value) {
        applicationId.markDirty();
        ((DtoGroup) current).applicationId = value;
        return this;
    }

    private BooleanBinding<DtoGroup> closeStatements() {
        return area;
    }

    private GroupBuilder setArea(Boolean value) {
        // markDirty precedes the cast, so a failed cast still leaves area flagged dirty.
        area.markDirty();
        ((DtoGroup) current).area = value;
        return this;
    }

    private BooleanBinding<DtoGroup> clearModifiedFlags() {
        return phantom;
    }

    private GroupBuilder setPhantom(Boolean value) {
        phantom.markDirty();
        ((DtoGroup) current).phantom = value;
        return this;
    }

    private LongBinding<DtoGroup> getSnapshotId() {
        return snapshotId;
    }

    private GroupBuilder setSnapshotId(Long value) {
        snapshotId.markDirty();
        ((DtoGroup) current).snapshotId = value;
        return this;
    }

    private LongBinding<DtoGroup> getTagsDltListId() {
        return tagsDltListId;
    }

    private GroupBuilder setTagsDltListId(Long value) {
        tagsDltListId.markDirty();
        ((DtoGroup) current).tagsDltListId = value;
        return this;
    }

    private StringBinding<DtoGroup> getGroupName() {
        return groupName;
    }

    private GroupBuilder setGroupName(String value) {
        groupName.markDirty();
        ((DtoGroup) current).nacDaliDurationTestTimeout = value;
        return this;
    }

    @Override
    protected final BaseDto newDto() {
        // Returns a fresh DtoGroup. The static prepareGet builds the same kind of object without
        // touching builder state.
        return new DtoGroup();
    }

}
