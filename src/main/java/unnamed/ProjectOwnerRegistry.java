/*
 * Records which CommandContext holds which Project as a Vector of WeakOwnerEntry pairs. Every
 * query and change first calls removeStale, which drops pairs whose owner or project reference
 * returns null, whose owner is not a CommandContext, or whose context is closed. register adds a
 * pair once, unregister removes one matching pair, and the query methods report whether a project
 * is held, or by whom.
 */
package unnamed;

import com.brinono.cgate.project.Project;

import java.util.Iterator;
import java.util.Vector;

public final class ProjectOwnerRegistry {
    public Vector entries = new Vector();

    // Drops entries whose owner or project has been collected, or whose owner was canceled.
    public void removeStale() {
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            WeakOwnerEntry e = (WeakOwnerEntry) it.next();
            if (e.project.get() == null) {
                it.remove();
            } else if (e.owner.get() == null) {
                it.remove();
            } else if (!(e.owner.get() instanceof CommandContext)) {
                it.remove();
            } else {
                CommandContext scratchCanceled = (CommandContext) e.owner.get();
                if (scratchCanceled.closed) {
                    it.remove();
                }
            }
        }
    }

    private boolean containsPair(CommandContext worker, Project project) {
        for (WeakOwnerEntry e : (Vector<WeakOwnerEntry>) entries) {
            if (e.owner.get() == worker && e.project.get() == project) {
                return true;
            }
        }
        return false;
    }

    
    public final boolean isProjectOwned(Project project) {
        return isProjectOwnedByOther(project, null);
    }

    public final boolean isProjectOwnedByOther(Project project, CommandContext exclude) {
        removeStale();
        for (WeakOwnerEntry e : (Vector<WeakOwnerEntry>) entries) {
            if (e.project.get() != project) {
                continue;
            }
            // With exclude null, as isProjectOwned passes it, any live owner counts; otherwise
            // only owners other than exclude do.
            if (e.owner.get() != exclude) {
                return true;
            }
        }
        return false;
    }

    
    public final void register(CommandContext worker, Project project) {
        removeStale();
        Project projectHelper = project;
        CommandContext workerHelper = worker;
        ProjectOwnerRegistry containsHelper = this;

        
        // Scans for the same owner and project by identity, so registering a pair twice keeps a
        // single entry.
        boolean containsPair = false;
        Iterator iterator = containsHelper.entries.iterator();
        while (true) {
            if (iterator.hasNext()) {
                WeakOwnerEntry entry = (WeakOwnerEntry) iterator.next();
                if (entry.owner.get() == workerHelper && entry.project.get() == projectHelper) {
                    containsPair = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (containsPair) {
            return;
        }

        WeakOwnerEntry wo = new WeakOwnerEntry(worker, project);
        containsHelper = this;
        WeakOwnerEntry weakOwnerEntryHelper = wo;

        containsHelper.entries.add(weakOwnerEntryHelper);
    }

    public final void unregister(CommandContext worker, Project project) {
        removeStale();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            WeakOwnerEntry e = (WeakOwnerEntry) it.next();
            // Both parts must match by identity; only the first matching entry is removed.
            if (e.owner.get() != worker) {
                continue;
            }
            if (e.project.get() == project) {
                it.remove();
                return;
            }
        }
    }

    public final String ownersOf(Project project) {
        removeStale();
        String names = "";
        for (WeakOwnerEntry e : (Vector<WeakOwnerEntry>) entries) {
            if (e.project.get() != project) {
                continue;
            }
            if (e.owner.get() == null) {
                continue;
            }
            CommandContext worker = (CommandContext) e.owner.get();
            // names stays the empty literal until the first append, so the reference test puts
            // commas only between names, e.g. owners A and B give "A,B"; an unowned project gives
            // "".
            if (names != "") {
                names = names + ",";
            }
            names = names + worker.toString();
        }
        return names;
    }
}
