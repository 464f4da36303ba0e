/*
 * Adapts a CGateManager to the ExposedHandler refresh hook by copying the manager's active state
 * into its activeFlag holder.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

public final class CGateManagerBridge
    extends ExposedHandler
{
    private CGateManager manager;

    public CGateManagerBridge(final CGateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void refresh()
    {
        manager.activeFlag.value = manager.active;
    }
}
