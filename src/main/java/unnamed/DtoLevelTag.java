/*
 * Mutable holder for a level tag: an oid, a taggedEntityId link, a textual value and a
 * tagsDltListId link, alongside BaseDto's id. Every field is public and nullable, with setters
 * that do no checking. copy and clone both return a fresh instance that duplicate builds through
 * the full constructor.
 */
package unnamed;

public final class DtoLevelTag extends BaseDto {

    public String oid;

    public Long taggedEntityId;

    /**
     * value is kept as text with no parsing, so numeric content stays a string and is never
     * range-checked here.
     */
    public String value;

    public Long tagsDltListId;

    /**
     * All four declared fields start null.
     */
    public DtoLevelTag() {
    }

    private DtoLevelTag(final Long id) {
        super(id);
        this.oid = null;
        this.taggedEntityId = null;
        this.value = null;
        this.tagsDltListId = null;
    }

    
    public DtoLevelTag(
        final Long id, 
        final String oid, 
        final Long taggedEntityId, 
        final String value, 
        final Long tagsDltListId
    ) {
        // Arguments are stored in order. taggedEntityId and tagsDltListId are both Long, so
        // swapping them at a call site compiles without complaint.
        super(id);
        this.oid = oid;
        this.taggedEntityId = taggedEntityId;
        this.value = value;
        this.tagsDltListId = tagsDltListId;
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

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final Long getTagsDltListId() {
        return this.tagsDltListId;
    }

    public final void setTagsDltListId(Long tagsDltListId) {
        this.tagsDltListId = tagsDltListId;
    }


    @Override
    public final String toString() {
        // For example, id 6, value "50" and the rest null print as "DtoLevelTag
        // [id=6,oid=null,taggedEntityId=null,value=50,tagsDltListId=null]".
        return "DtoLevelTag [" + "id=" + id + "," + "oid=" + oid + "," + "taggedEntityId=" + taggedEntityId + "," + "value=" + value + "," + "tagsDltListId=" + tagsDltListId + "]";
    }


    private final DtoLevelTag duplicate() {
        // The argument order mirrors the public constructor. The copy shares immutable field
        // values, so later changes to either object stay separate.
        return new DtoLevelTag(this.getId(), this.oid, this.taggedEntityId, this.value, this.tagsDltListId);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Delegates to duplicate rather than super.clone(); callers must cast the Object result.
        return this.duplicate();
    }
}
