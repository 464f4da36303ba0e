/*
 * Maps the unit table to UnitDto objects for the table base class. It declares eighteen column
 * bindings and registers them in initColumns. Chained setters flag a binding dirty, then write the
 * matching field of the current DTO. Binding field names, column classes and DTO fields do not
 * share names, so the setters are the guide to which column feeds which DTO field. Five bindings
 * are handed out through public prepare methods.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.Instant;

public class UnitDeserialiser extends BaseTable {
    public UnitDeserialiser(Connection conn) {
        super(conn);
        // Java runs the field initialisers that create the bindings right after super(conn)
        // returns, so the bindings already exist when reinitialize() is called.
        reinitialize();
    }

    private static UnitDto newUnitDto() { return new UnitDto(); }

    @Override
    public final String tableName() { return "unit"; }

    @Override
    protected final void initColumns() {
        columns.add(name);
        columns.add(parentId);
        columns.add(projectId);
        columns.add(code);
        columns.add(title);
        columns.add(description);
        columns.add(notes);
        columns.add(status);
        columns.add(modified);
        columns.add(reference);
        columns.add(label);
        columns.add(type);
        columns.add(enabled);
        columns.add(visible);
        columns.add(category);
        columns.add(sequence);
        columns.add(location);
        columns.add(tag);
    }

    /**
     * Private wrappers around the base table's current-row methods; each returns this so calls can
     * be chained.
     */
    private UnitDeserialiser applyEntity(UnitDto entity) throws SQLException { setCurrent(entity); return this; }
    private UnitDeserialiser closeStatements() throws SQLException { validateCurrent(); return this; }
    private UnitDeserialiser setParentIdFrom(Long id) throws SQLException { setCurrentId(id); return this; }
    /** reset statements */
    public final UnitDeserialiser resetStatements() { resetCurrent(); return this; }
    private UnitDeserialiser clearModifiedFlags() { clearCurrent(); return this; }

    /**
     * Each field name differs from its column class and from the DTO field it feeds. For example,
     * title uses UnitNameColumn and setTitle writes unitName; sequence uses SnapshotIdColumn3 and
     * setSequence writes snapshotId.
     */
    private StringBinding<UnitDto> name = new DeviceOidColumn(this);
    private LongBinding<UnitDto> parentId = new TaggedEntityIdColumn7(this);
    private LongBinding<UnitDto> projectId = new NetworkIdColumn3(this);
    private StringBinding<UnitDto> code = new UnitTypeColumn(this);
    private StringBinding<UnitDto> title = new UnitNameColumn(this);
    private StringBinding<UnitDto> description = new SerialNumberColumn(this);
    private StringBinding<UnitDto> notes = new FirmwareVersionColumn(this);
    private StringBinding<UnitDto> status = new FirmwareVersion2Column(this);
    private InstantBinding<UnitDto> modified = new LastModifiedColumn(this);
    private StringBinding<UnitDto> reference = new FirmwareChecksumColumn(this);
    private StringBinding<UnitDto> label = new ParameterChecksumColumn(this);
    private StringBinding<UnitDto> type = new CatalogNumberColumn(this);
    /**
     * enabled feeds burdenEnabled and visible feeds switchablePowerSupplyEnabled.
     */
    private BooleanBinding<UnitDto> enabled = new BurdenEnabledColumn(this);
    private BooleanBinding<UnitDto> visible = new SwitchablePowerSupplyEnabledColumn(this);
    private StringBinding<UnitDto> category = new PatchVersionColumn(this);
    private LongBinding<UnitDto> sequence = new SnapshotIdColumn3(this);
    private StringBinding<UnitDto> location = new DeviceNameColumn(this);
    private StringBinding<UnitDto> tag = new GroupNumberColumn(this);

    /** get name */
    public final StringBinding<UnitDto> prepareGet() { return name; }
    /**
     * Like every setter here, it marks the binding dirty first and then stores the value on
     * current, which must hold a UnitDto or the cast fails. setName writes oid.
     */
    private UnitDeserialiser setName(String info) {
        name.markDirty(); ((UnitDto)current).oid = info;
        return this;
    }
    /** get parent id */
    public final LongBinding<UnitDto> prepareDelete() { return parentId; }
    /**
     * Writes taggedEntityId; prepareDelete is the public accessor for this binding.
     */
    private UnitDeserialiser setParentId(Long info) {
        parentId.markDirty(); ((UnitDto)current).taggedEntityId = info;
        return this;
    }
    /** get project id */
    public final LongBinding<UnitDto> prepareInsert() { return projectId; }
    /**
     * The one public setter: it marks the projectId binding, stores the id in networkId and
     * returns this for chaining.
     */
    public final UnitDeserialiser setProjectId(Long id) {
        projectId.markDirty(); ((UnitDto)current).networkId = id;
        return this;
    }
    /** code */
    public final StringBinding<UnitDto> prepareSave() {
        return code;
    }
    /**
     * Writes unitType; prepareSave hands out this binding.
     */
    private UnitDeserialiser setCode(String info) {
        code.markDirty(); ((UnitDto)current).unitType = info;
        return this;
    }
    /** title */
    private StringBinding<UnitDto> getTitle() {
        return title;
    }
    private UnitDeserialiser setTitle(String info) {
        title.markDirty(); ((UnitDto)current).unitName = info;
        return this;
    }
    /** description */
    private StringBinding<UnitDto> getDescription() {
        return description;
    }
    private UnitDeserialiser setDescription(String info) {
        description.markDirty(); ((UnitDto)current).serialNumber = info;
        return this;
    }
    /** notes */
    private StringBinding<UnitDto> getNotes() {
        return notes;
    }
    /**
     * notes feeds firmwareVersion, and status below feeds firmwareVersion2.
     */
    private UnitDeserialiser setNotes(String info) {
        notes.markDirty(); ((UnitDto)current).firmwareVersion = info;
        return this;
    }
    /** status */
    private StringBinding<UnitDto> getStatus() {
        return status;
    }
    private UnitDeserialiser setStatus(String info) {
        status.markDirty(); ((UnitDto)current).firmwareVersion2 = info;
        return this;
    }
    /** modified */
    public final InstantBinding<UnitDto> prepareRemove() {
        return modified;
    }
    /**
     * Writes lastModified, the only Instant field; prepareRemove returns this binding.
     */
    private UnitDeserialiser setModified(Instant info) {
        modified.markDirty(); ((UnitDto)current).lastModified = info;
        return this;
    }
    /** reference */
    private StringBinding<UnitDto> getReference() {
        return reference;
    }
    /**
     * reference feeds firmwareChecksum, label feeds parameterChecksum, and type feeds
     * catalogNumber.
     */
    private UnitDeserialiser setReference(String info) {
        reference.markDirty(); ((UnitDto)current).firmwareChecksum = info;
        return this;
    }
    /** label */
    private StringBinding<UnitDto> getLabel() {
        return label;
    }
    private UnitDeserialiser setLabel(String info) {
        label.markDirty(); ((UnitDto)current).parameterChecksum = info;
        return this;
    }
    /** type */
    private StringBinding<UnitDto> getType() {
        return type;
    }
    private UnitDeserialiser setType(String info) {
        type.markDirty(); ((UnitDto)current).catalogNumber = info;
        return this;
    }
    /** enabled */
    private BooleanBinding<UnitDto> getEnabled() {
        return enabled;
    }
    private UnitDeserialiser setEnabled(Boolean info) {
        enabled.markDirty(); ((UnitDto)current).burdenEnabled = info;
        return this;
    }
    /** visible */
    private BooleanBinding<UnitDto> getVisible() {
        return visible;
    }
    private UnitDeserialiser setVisible(Boolean info) {
        visible.markDirty(); ((UnitDto)current).switchablePowerSupplyEnabled = info;
        return this;
    }
    /** category */
    private StringBinding<UnitDto> getCategory() {
        return category;
    }
    private UnitDeserialiser setCategory(String info) {
        category.markDirty(); ((UnitDto)current).patchVersion = info;
        return this;
    }
    /** sequence */
    private LongBinding<UnitDto> getSequence() {
        return sequence;
    }
    private UnitDeserialiser setSequence(Long info) {
        sequence.markDirty(); ((UnitDto)current).snapshotId = info;
        return this;
    }
    /** location */
    private StringBinding<UnitDto> getLocation() {
        return location;
    }
    /**
     * location feeds deviceName, and tag below feeds groupNumber.
     */
    private UnitDeserialiser setLocation(String info) {
        location.markDirty(); ((UnitDto)current).deviceName = info;
        return this;
    }
    /** tag */
    private StringBinding<UnitDto> getTag() {
        return tag;
    }
    private UnitDeserialiser setTag(String info) {
        tag.markDirty(); ((UnitDto)current).groupNumber = info;
        return this;
    }

    /**
     * DTOs from this hook are UnitDto instances, matching the cast every setter makes on current.
     */
    @Override
    protected final BaseDto newDto() { return new UnitDto(); }
}
