/*
 * Mutable holder for a library location: a code, a name and a projectId link, alongside BaseDto's
 * id. Fields are public and nullable with plain accessors, and copy and clone return a new
 * instance built by duplicate.
 */
package unnamed;

public final class DtoLibraryLocation extends BaseDto {

    /**
     * code and name are free text; this class keeps no rule about code being unique within a
     * projectId.
     */
    public String code;

    public String name;

    public Long projectId;

    public DtoLibraryLocation() {
    }

    private DtoLibraryLocation(final Long id) {
        super(id);
        this.code = null;
        this.name = null;
        this.projectId = null;
    }

    
    public DtoLibraryLocation(
        final Long id, 
        final String code, 
        final String name, 
        final Long projectId
    ) {
        // code comes before name, and both are Strings, so reversing them at a call site compiles
        // and swaps their contents.
        super(id);
        this.code = code;
        this.name = name;
        this.projectId = projectId;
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

    public final Long getProjectId() {
        return this.projectId;
    }

    public final void setProjectId(Long projectId) {
        this.projectId = projectId;
    }


    @Override
    public final String toString() {
        // For example, id 3, code "L1", name null and projectId 9 print as "DtoLibraryLocation
        // [id=3,code=L1,name=null,projectId=9]".
        return "DtoLibraryLocation [" + "id=" + id + "," + "code=" + code + "," + "name=" + name + "," + "projectId=" + projectId + "]";
    }


    private final DtoLibraryLocation duplicate() {
        // The copy shares immutable values, so it can be changed independently of the original.
        return new DtoLibraryLocation(this.getId(), this.code, this.name, this.projectId);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Delegates to duplicate rather than super.clone(); callers cast the Object result.
        return this.duplicate();
    }
}
