/*
 * On each refresh, stores the total memory of the manager's runtime as a decimal string in the
 * manager's status holder.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

public final class StatusRefresher extends AbstractTask {
    private CGateManager manager;

    public StatusRefresher(CGateManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void refresh() {
        StatusHolder sh = manager.statusHolder;
        sh.value = String.valueOf(manager.runtime.totalMemory());
    }
}
