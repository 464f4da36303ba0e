package unnamed;

import com.brinono.cgate.cbus.dev.CBusDaliGateway;

/**
 * Called after a command changed a DALI gateway (levels, addresses, parameters): the gateway's
 * status indicators are refreshed from the next read instead of the values read before.
 */
public final class GatewayStatusRefresher
{
    /**
     * Static helper only; it is never instantiated.
     */
    private GatewayStatusRefresher()
    {
    }

    /** Units other than DALI gateways have no such status and are left alone. */
    public static void refresh(final Object unit)
    {
        // A null unit fails instanceof, so null is ignored like any other unit.
        if (unit instanceof CBusDaliGateway)
        {
            ((CBusDaliGateway) unit).refreshStatus();
        }
    }
}
