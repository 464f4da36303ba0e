/*
 * Mutable holder for a location record: an oid, a tagName, a description and a locationTreeId
 * link, alongside BaseDto's id. Every field is public and nullable, reachable directly or through
 * plain setters that do no checking. copy and clone both return an instance that duplicate builds
 * with the full constructor.
 */
package unnamed;

public final class DtoLocation extends BaseDto {

    public String oid;

    public String tagName;

    public String description;

    /**
     * Only the tree's Long id is held; this object stores no parent or child references of its
     * own.
     */
    public Long locationTreeId;

    /**
     * All four declared fields start null.
     */
    public DtoLocation() {
    }

    private DtoLocation(final Long id) {
        super(id);
        this.oid = null;
        this.tagName = null;
        this.description = null;
        this.locationTreeId = null;
    }

    
    public DtoLocation(
        final Long id, 
        final String oid, 
        final String tagName, 
        final String description, 
        final Long locationTreeId
    ) {
        // oid, tagName and description are adjacent Strings, so their order at each call site
        // decides which field gets which text.
        super(id);
        this.oid = oid;
        this.tagName = tagName;
        this.description = description;
        this.locationTreeId = locationTreeId;
    }

    public final String getOid() {
        return this.oid;
    }

    public final void setOid(String oid) {
        this.oid = oid;
    }

    public final String getTagName() {
        return this.tagName;
    }

    public final void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final Long getLocationTreeId() {
        return this.locationTreeId;
    }

    public final void setLocationTreeId(Long locationTreeId) {
        this.locationTreeId = locationTreeId;
    }


    @Override
    public final String toString() {
        // For example, id 5, tagName "Hall" and the rest null print as "DtoLocation
        // [id=5,oid=null,tagName=Hall,description=null,locationTreeId=null]".
        return "DtoLocation [" + "id=" + id + "," + "oid=" + oid + "," + "tagName=" + tagName + "," + "description=" + description + "," + "locationTreeId=" + locationTreeId + "]";
    }


    private final DtoLocation duplicate() {
        // The argument order mirrors the public constructor. The copy shares immutable values, so
        // later setter calls on either object do not affect the other.
        return new DtoLocation(this.getId(), this.oid, this.tagName, this.description, this.locationTreeId);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Goes through duplicate rather than super.clone(), so the result is constructor-built and
        // must be cast by the caller.
        return this.duplicate();
    }
}
