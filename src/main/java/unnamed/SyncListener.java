/*
 * Callback interface, implemented by SyncScheduler, that is told when a sync's state has changed.
 */
package unnamed;

import java.util.EventListener;

public interface SyncListener extends EventListener {
    void onSyncStateChanged();
}
