/*
 * Mutable holder for a library channel name: a code, a name and a networkId link, alongside
 * BaseDto's id. Fields are public and nullable with plain accessors, and copy and clone return a
 * new instance built by duplicate.
 */
package unnamed;

public final class DtoLibraryChannelName extends BaseDto {

    /**
     * code and name are separate free-text strings. Nothing here keeps code unique, either within
     * a networkId or elsewhere.
     */
    public String code;

    public String name;

    public Long networkId;

    public DtoLibraryChannelName() {
    }

    private DtoLibraryChannelName(final Long id) {
        super(id);
        this.code = null;
        this.name = null;
        this.networkId = null;
    }

    
    public DtoLibraryChannelName(
        final Long id, 
        final String code, 
        final String name, 
        final Long networkId
    ) {
        // code comes before name; both are Strings, so reversing them compiles and stores each in
        // the other's field.
        super(id);
        this.code = code;
        this.name = name;
        this.networkId = networkId;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Long getNetworkId() {
        return this.networkId;
    }

    public final void setNetworkId(Long networkId) {
        this.networkId = networkId;
    }


    @Override
    public final String toString() {
        // For example, id 2, code "A", name "Main" and networkId 4 print as "DtoLibraryChannelName
        // [id=2,code=A,name=Main,networkId=4]".
        return "DtoLibraryChannelName [" + "id=" + id + "," + "code=" + code + "," + "name=" + name + "," + "networkId=" + networkId + "]";
    }


    private final DtoLibraryChannelName duplicate() {
        // The copy shares the same immutable String and Long values, so later setter calls on
        // either object leave the other unchanged.
        return new DtoLibraryChannelName(this.getId(), this.code, this.name, this.networkId);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Built through the constructor rather than super.clone(), so it must be cast by the
        // caller.
        return this.duplicate();
    }
}
