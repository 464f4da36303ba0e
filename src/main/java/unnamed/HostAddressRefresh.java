package unnamed;

import com.brinono.cgate.CGateManager;

import java.net.InetAddress;

/**
 * Refreshes the host address field with the address of the local host.
 */
public final class HostAddressRefresh extends ParameterHandler {
    /* The data model being refreshed. */
    private CGateManager model;

    /**
     * Constructor specifies the data model to be refreshed.
     */
    public HostAddressRefresh(CGateManager model) {
        this.model = model;
    }
    
    /**
     * Refresh the Host Address field.
     */
    @Override
    public final void refreshValue() {
        // If resolving the local host fails for any reason, the exception is discarded and the
        // field keeps "unknown".
        String result = "unknown";
        try {
            InetAddress ia = InetAddress.getLocalHost();
            result = ia.getHostAddress();
        } catch (Exception e) {
        }
        model.hostAddressField.value = result;
    }
}
