package unnamed;

import com.brinono.cgate.CGateManager;

/**
 * Refreshes the field that lists available port devices.
 */
public final class DeviceListRefresh extends ParameterHandler {
    /* The data model this command refreshes. */
    private CGateManager model;

    /**
     * Constructor specifies data model to be refreshed.
     */
    public DeviceListRefresh(CGateManager model) {
        this.model = model;
    }
    
    /**
     * Refresh the list of port devices.
     */
    @Override
    public final void refreshValue() {
        // The field's value is replaced with a fresh getPortDevices() result every time refreshValue
        // runs.
        IntState devstate = model.portDeviceField;
        devstate.value = CGateManager.getPortDevices();
    }
}
