/*
 * Refresh handler that overwrites the manager's free-memory stat with runtime.freeMemory(), as a
 * decimal string, on every refreshValue() call.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

public final class MemoryUsageTask extends ParameterHandler
{
    private CGateManager manager;
    
    public MemoryUsageTask(final CGateManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void refreshValue() {
        this.manager.freeMemoryStat.value = String.valueOf(this.manager.runtime.freeMemory());
    }
}
