/*
 * Mutable holder that pairs a propertyId with a displayId, next to the id kept by BaseDto. The
 * fields are public and can also be read and written through plain getters and setters. copy and
 * clone both go through duplicate to build a field-by-field copy.
 */
package unnamed;

public final class DtoDisplayProperties extends BaseDto {

    public Long propertyId;

    public Long displayId;

    public DtoDisplayProperties() {
    }

    private DtoDisplayProperties(final Long id) {
        super(id);
        this.propertyId = null;
        this.displayId = null;
    }

    
    /**
     * Stores each argument as given. Null is accepted for every field, including the id passed to
     * BaseDto.
     */
    public DtoDisplayProperties(
        final Long id, 
        final Long propertyId, 
        final Long displayId
    ) {
        super(id);
        this.propertyId = propertyId;
        this.displayId = displayId;
    }

    public final Long getPropertyId() {
        return this.propertyId;
    }

    public final void setPropertyId(Long propertyId) {
        this.propertyId = propertyId;
    }

    public final Long getDisplayId() {
        return this.displayId;
    }

    public final void setDisplayId(Long displayId) {
        this.displayId = displayId;
    }


    @Override
    public final String toString() {
        // Null fields print as "null". For example, id 3 with only displayId 9 gives
        // "DtoDisplayProperties [id=3,propertyId=null,displayId=9]".
        return "DtoDisplayProperties [" + "id=" + id + "," + "propertyId=" + propertyId + "," + "displayId=" + displayId + "]";
    }


    /**
     * The copy holds the same Long objects as the original. Long is immutable, so a later setter
     * call on either object does not affect the other.
     */
    private final DtoDisplayProperties duplicate() {
        return new DtoDisplayProperties(this.getId(), this.propertyId, this.displayId);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Builds the copy with the constructor rather than super.clone(), so no
        // CloneNotSupportedException can arise here. Callers receive an Object and must cast it.
        return this.duplicate();
    }
}
