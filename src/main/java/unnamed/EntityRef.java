/*
 * Immutable holder for a name with an entity ID and a parent ID; the constructor stores each as
 * given, null included.
 */
package unnamed;

public final class EntityRef {
    public final String name;
    public final Long entityId;
    public final Long parentId;

    public EntityRef(final String name, final Long entityId, final Long parentId) {
        this.name = name;
        this.entityId = entityId;
        this.parentId = parentId;
    }
}
