/*
 * Mutable holder for an interface record: oid, interfaceType and interfaceAddress strings and a
 * networkId link, alongside BaseDto's id. Fields are public and nullable with plain accessors.
 * copy and clone return a new instance built by duplicate.
 */
package unnamed;

public final class DtoInterface extends BaseDto {

    public String oid;

    /**
     * Type and address are free text; nothing checks that an address suits its type.
     */
    public String interfaceType;

    public String interfaceAddress;

    public Long networkId;

    /**
     * All four declared fields start null.
     */
    public DtoInterface() {
    }

    private DtoInterface(final Long id) {
        super(id);
        this.oid = null;
        this.interfaceType = null;
        this.interfaceAddress = null;
        this.networkId = null;
    }

    
    public DtoInterface(
        final Long id, 
        final String oid, 
        final String interfaceType, 
        final String interfaceAddress, 
        final Long networkId
    ) {
        // Takes the id first, then oid, type, address and networkId. The three strings are
        // adjacent, so their order must be kept at each call site.
        super(id);
        this.oid = oid;
        this.interfaceType = interfaceType;
        this.interfaceAddress = interfaceAddress;
        this.networkId = networkId;
    }

    public final String getOid() {
        return this.oid;
    }

    public final void setOid(String oid) {
        this.oid = oid;
    }

    public final String getInterfaceType() {
        return this.interfaceType;
    }

    public final void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public final String getInterfaceAddress() {
        return this.interfaceAddress;
    }

    public final void setInterfaceAddress(String interfaceAddress) {
        this.interfaceAddress = interfaceAddress;
    }

    public final Long getNetworkId() {
        return this.networkId;
    }

    public final void setNetworkId(Long networkId) {
        this.networkId = networkId;
    }


    @Override
    public final String toString() {
        // For example, "DtoInterface
        // [id=1,oid=i1,interfaceType=null,interfaceAddress=null,networkId=4]".
        return "DtoInterface [" + "id=" + id + "," + "oid=" + oid + "," + "interfaceType=" + interfaceType + "," + "interfaceAddress=" + interfaceAddress + "," + "networkId=" + networkId + "]";
    }


    private final DtoInterface duplicate() {
        // The new object shares the same immutable String and Long values, so later setter calls
        // on either one leave the other unchanged.
        return new DtoInterface(this.getId(), this.oid, this.interfaceType, this.interfaceAddress, this.networkId);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Goes through duplicate rather than super.clone(); callers must cast the Object result.
        return this.duplicate();
    }
}
