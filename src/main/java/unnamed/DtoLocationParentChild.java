/*
 * Mutable link record that pairs a parentLocationId with a childLocationId, alongside BaseDto's
 * id. Both are public, nullable and exposed through plain accessors, and copy and clone return a
 * field-by-field duplicate.
 */
package unnamed;

public final class DtoLocationParentChild extends BaseDto {

    /**
     * Nothing here stops parent and child from being equal or null, and cycles across several
     * records are not checked.
     */
    public Long parentLocationId;

    public Long childLocationId;

    public DtoLocationParentChild() {
    }

    private DtoLocationParentChild(final Long id) {
        super(id);
        this.parentLocationId = null;
        this.childLocationId = null;
    }

    
    public DtoLocationParentChild(
        final Long id, 
        final Long parentLocationId, 
        final Long childLocationId
    ) {
        // Both ids are Long, so passing them in the wrong order compiles and reverses the
        // relation.
        super(id);
        this.parentLocationId = parentLocationId;
        this.childLocationId = childLocationId;
    }

    public final Long getParentLocationId() {
        return this.parentLocationId;
    }

    public final void setParentLocationId(Long parentLocationId) {
        this.parentLocationId = parentLocationId;
    }

    public final Long getChildLocationId() {
        return this.childLocationId;
    }

    public final void setChildLocationId(Long childLocationId) {
        this.childLocationId = childLocationId;
    }


    @Override
    public final String toString() {
        // For example, id 5, parent 1 and child 2 print as "DtoLocationParentChild
        // [id=5,parentLocationId=1,childLocationId=2]".
        return "DtoLocationParentChild [" + "id=" + id + "," + "parentLocationId=" + parentLocationId + "," + "childLocationId=" + childLocationId + "]";
    }


    private final DtoLocationParentChild duplicate() {
        // The copy shares immutable Long values, so it can be edited without changing the
        // original.
        return new DtoLocationParentChild(this.getId(), this.parentLocationId, this.childLocationId);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Built through the constructor rather than super.clone(); callers must cast the result.
        return this.duplicate();
    }
}
