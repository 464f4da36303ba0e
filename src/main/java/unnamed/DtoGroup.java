/*
 * Mutable holder for a group record. It keeps an oid string, Long ids linking a tagged entity, an
 * application, a snapshot and a tagsDltList, the area and phantom flags, and
 * nacDaliDurationTestTimeout kept as a string. Every field is public and nullable, and its getter
 * and setter do no checking. copy and clone both return a fresh instance that duplicate builds
 * through the full constructor.
 */
package unnamed;

public final class DtoGroup extends BaseDto {

    public String oid;

    public Long taggedEntityId;

    public Long applicationId;

    /**
     * These flags are Boolean rather than boolean, so each can be unset (null) as well as true or
     * false. Unboxing a null flag into a boolean throws NullPointerException.
     */
    public Boolean area;

    public Boolean phantom;

    public Long snapshotId;

    public Long tagsDltListId;

    /**
     * Stored as text with no parsing or range check; whatever string the caller supplies is kept
     * as given.
     */
    public String nacDaliDurationTestTimeout;

    /**
     * All eight declared fields start null.
     */
    public DtoGroup() {
    }

    private DtoGroup(final Long id) {
        super(id);
        this.oid = null;
        this.taggedEntityId = null;
        this.applicationId = null;
        this.area = null;
        this.phantom = null;
        this.snapshotId = null;
        this.tagsDltListId = null;
        this.nacDaliDurationTestTimeout = null;
    }

    
    public DtoGroup(
        final Long id, 
        final String oid, 
        final Long taggedEntityId, 
        final Long applicationId, 
        final Boolean area, 
        final Boolean phantom, 
        final Long snapshotId, 
        final Long tagsDltListId, 
        final String nacDaliDurationTestTimeout
    ) {
        // Arguments are stored in order with no validation. Several parameters share the Long
        // type, so swapping two ids at a call site still compiles and silently puts values in the
        // wrong fields.
        super(id);
        this.oid = oid;
        this.taggedEntityId = taggedEntityId;
        this.applicationId = applicationId;
        this.area = area;
        this.phantom = phantom;
        this.snapshotId = snapshotId;
        this.tagsDltListId = tagsDltListId;
        this.nacDaliDurationTestTimeout = nacDaliDurationTestTimeout;
    }

    public final String getOid() {
        return this.oid;
    }

    public final void setOid(String oid) {
        this.oid = oid;
    }

    public final Long getTaggedEntityId() {
        return this.taggedEntityId;
    }

    public final void setTaggedEntityId(Long taggedEntityId) {
        this.taggedEntityId = taggedEntityId;
    }

    public final Long getApplicationId() {
        return this.applicationId;
    }

    public final void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public final Boolean getArea() {
        return this.area;
    }

    public final void setArea(Boolean area) {
        this.area = area;
    }

    public final Boolean getPhantom() {
        return this.phantom;
    }

    public final void setPhantom(Boolean phantom) {
        this.phantom = phantom;
    }

    public final Long getSnapshotId() {
        return this.snapshotId;
    }

    public final void setSnapshotId(Long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public final Long getTagsDltListId() {
        return this.tagsDltListId;
    }

    public final void setTagsDltListId(Long tagsDltListId) {
        this.tagsDltListId = tagsDltListId;
    }

    public final String getNacDaliDurationTestTimeout() {
        return this.nacDaliDurationTestTimeout;
    }

    public final void setNacDaliDurationTestTimeout(String nacDaliDurationTestTimeout) {
        this.nacDaliDurationTestTimeout = nacDaliDurationTestTimeout;
    }


    @Override
    public final String toString() {
        // Lists all nine values in declaration order. For example, with id 1, oid "g1", area true
        // and the rest null, the string begins "DtoGroup
        // [id=1,oid=g1,taggedEntityId=null,applicationId=null,area=true,".
        return "DtoGroup [" + "id=" + id + "," + "oid=" + oid + "," + "taggedEntityId=" + taggedEntityId + "," + "applicationId=" + applicationId + "," + "area=" + area + "," + "phantom=" + phantom + "," + "snapshotId=" + snapshotId + "," + "tagsDltListId=" + tagsDltListId + "," + "nacDaliDurationTestTimeout=" + nacDaliDurationTestTimeout + "]";
    }


    private final DtoGroup duplicate() {
        // Passes the fields in the same order as the public constructor's parameters. A new field
        // must be added here, in that constructor and in toString together, or copies will
        // silently drop it.
        return new DtoGroup(this.getId(), this.oid, this.taggedEntityId, this.applicationId, this.area, this.phantom, this.snapshotId, this.tagsDltListId, this.nacDaliDurationTestTimeout);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Delegates to duplicate rather than super.clone(), so the result is a new DtoGroup whose
        // immutable field values are shared with the original. Callers must cast the Object
        // result.
        return this.duplicate();
    }
}
