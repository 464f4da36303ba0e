/*
 * Mutable link record that pairs a levelTagId with a groupId, next to the id from BaseDto. Both
 * ids are public, nullable and exposed through plain accessors, and copy and clone return
 * field-by-field duplicates.
 */
package unnamed;

public final class DtoGroupLevelTags extends BaseDto {

    public Long levelTagId;

    public Long groupId;

    public DtoGroupLevelTags() {
    }

    private DtoGroupLevelTags(final Long id) {
        super(id);
        this.levelTagId = null;
        this.groupId = null;
    }

    
    public DtoGroupLevelTags(
        final Long id, 
        final Long levelTagId, 
        final Long groupId
    ) {
        // Nothing here ties either id to an existing record. Nulls and repeated pairs are accepted
        // as given.
        super(id);
        this.levelTagId = levelTagId;
        this.groupId = groupId;
    }

    public final Long getLevelTagId() {
        return this.levelTagId;
    }

    public final void setLevelTagId(Long levelTagId) {
        this.levelTagId = levelTagId;
    }

    public final Long getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(Long groupId) {
        this.groupId = groupId;
    }


    @Override
    public final String toString() {
        // For example, id 4, levelTagId 2 and groupId 7 print as "DtoGroupLevelTags
        // [id=4,levelTagId=2,groupId=7]".
        return "DtoGroupLevelTags [" + "id=" + id + "," + "levelTagId=" + levelTagId + "," + "groupId=" + groupId + "]";
    }


    private final DtoGroupLevelTags duplicate() {
        // The copy and the original hold the same immutable Long values, so each can be changed
        // afterwards without affecting the other.
        return new DtoGroupLevelTags(this.getId(), this.levelTagId, this.groupId);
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
