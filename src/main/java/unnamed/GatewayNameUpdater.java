/*
 * Refreshes exposed machine information by copying the current machine name into the manager's
 * machineInfo value on each refresh call.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

public final class GatewayNameUpdater extends ExposedHandler
{   
    private CGateManager gateManager;
    
    public GatewayNameUpdater(CGateManager gm)
    {
        gateManager = gm;
        
    }
    @Override
    public final void refresh()
    {
        gateManager.machineInfo.value = CGateManager.getMachineName();
    }
}
