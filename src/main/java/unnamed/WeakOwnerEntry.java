package unnamed;

import java.lang.ref.WeakReference;

/**
 * One owner (a session context or worker) of a project, held weakly so a closed owner lets go.
 */
public final class WeakOwnerEntry {
    public final WeakReference owner;
    public final WeakReference project;

    /**
     * Both targets are held weakly, so either get() may return null once the object has been
     * collected.
     */
    WeakOwnerEntry(Object owner, Object project) {
        this.owner = new WeakReference(owner);
        this.project = new WeakReference(project);
    }
}
