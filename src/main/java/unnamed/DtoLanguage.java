/*
 * Mutable record of an oid, a stringId and a tagValue, all strings, alongside BaseDto's id. Fields
 * are public and nullable with plain accessors, and copy and clone return a new instance through
 * duplicate.
 */
package unnamed;

public final class DtoLanguage extends BaseDto {

    public String oid;

    /**
     * Nothing here looks up stringId or checks it for uniqueness, so several instances may carry
     * the same value.
     */
    public String stringId;

    public String tagValue;

    public DtoLanguage() {
    }

    private DtoLanguage(final Long id) {
        super(id);
        this.oid = null;
        this.stringId = null;
        this.tagValue = null;
    }

    
    public DtoLanguage(
        final Long id, 
        final String oid, 
        final String stringId, 
        final String tagValue
    ) {
        // The three strings are positional and share a type, so they must be passed as oid,
        // stringId, then tagValue.
        super(id);
        this.oid = oid;
        this.stringId = stringId;
        this.tagValue = tagValue;
    }

    public final String getOid() {
        return this.oid;
    }

    public final void setOid(String oid) {
        this.oid = oid;
    }

    public final String getStringId() {
        return this.stringId;
    }

    public final void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public final String getTagValue() {
        return this.tagValue;
    }

    public final void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }


    @Override
    public final String toString() {
        // For example, id 1, stringId "s" and the rest null print as "DtoLanguage
        // [id=1,oid=null,stringId=s,tagValue=null]".
        return "DtoLanguage [" + "id=" + id + "," + "oid=" + oid + "," + "stringId=" + stringId + "," + "tagValue=" + tagValue + "]";
    }


    private final DtoLanguage duplicate() {
        // The copy shares the same immutable strings, so a setter call on either object leaves the
        // other unchanged.
        return new DtoLanguage(this.getId(), this.oid, this.stringId, this.tagValue);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        return this.duplicate();
    }
}
