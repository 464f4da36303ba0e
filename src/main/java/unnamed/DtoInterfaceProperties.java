/*
 * Mutable link record that pairs a propertyId with an interfaceId next to BaseDto's id. Both ids
 * are public, nullable and exposed through plain accessors, and copy and clone return a
 * field-by-field duplicate.
 */
package unnamed;

public final class DtoInterfaceProperties extends BaseDto {

    public Long propertyId;

    public Long interfaceId;

    public DtoInterfaceProperties() {
    }

    private DtoInterfaceProperties(final Long id) {
        super(id);
        this.propertyId = null;
        this.interfaceId = null;
    }

    
    public DtoInterfaceProperties(
        final Long id, 
        final Long propertyId, 
        final Long interfaceId
    ) {
        // Both ids are Long, so passing interfaceId before propertyId compiles and swaps their
        // meaning.
        super(id);
        this.propertyId = propertyId;
        this.interfaceId = interfaceId;
    }

    public final Long getPropertyId() {
        return this.propertyId;
    }

    public final void setPropertyId(Long propertyId) {
        this.propertyId = propertyId;
    }

    public final Long getInterfaceId() {
        return this.interfaceId;
    }

    public final void setInterfaceId(Long interfaceId) {
        this.interfaceId = interfaceId;
    }


    @Override
    public final String toString() {
        // For example, id 8, propertyId 5 and a null interfaceId print as "DtoInterfaceProperties
        // [id=8,propertyId=5,interfaceId=null]".
        return "DtoInterfaceProperties [" + "id=" + id + "," + "propertyId=" + propertyId + "," + "interfaceId=" + interfaceId + "]";
    }


    private final DtoInterfaceProperties duplicate() {
        // The copy holds the same immutable Long values, so the two objects can be changed
        // independently afterwards.
        return new DtoInterfaceProperties(this.getId(), this.propertyId, this.interfaceId);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Built by the constructor rather than super.clone(), so no CloneNotSupportedException
        // arises. The caller casts the result.
        return this.duplicate();
    }
}
