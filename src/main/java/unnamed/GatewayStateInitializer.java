/*
 * Each time refresh runs, sets the manager's development-mode flag to match whether the running
 * build is a development build.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

public final class GatewayStateInitializer
        extends AbstractTask
{

    private CGateManager manager;

    public GatewayStateInitializer(CGateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void refresh()
    {
        BooleanParameter connectionState = manager.developmentMode;
        boolean isDevelop = BuildInfo.isDevelopmentBuild();
        connectionState.value = isDevelop;
    }
}
