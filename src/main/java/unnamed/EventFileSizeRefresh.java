package unnamed;

import com.brinono.cgate.CGateManager;

import java.io.File;

/**
 * Refreshes the event log size field.
 */
public final class EventFileSizeRefresh extends ParameterHandler {
    /* The data model being refreshed. */
    private CGateManager model;

    /**
     * Constructor specifies the data model to be refreshed.
     */
    public EventFileSizeRefresh(CGateManager model) {
        this.model = model;
    }
    
    /**
     * Refresh the event log size field.
     */
    @Override
    public final void refreshValue() {
        String config_key = "event-filename";
        String file_name = CbusMemoryRequest.getConfigValue(config_key, null);
        // Reports the size of the file configured as event-filename in the logs folder (logback.xml's
        // CGATE_LOGS_HOME), in whole kBytes. Less than 1024 bytes shows as "unknown", for example
        // 900 / 1024 = 0.
        Long kbytes = new File(System.getProperty("CGATE_LOGS_HOME", "logs/"), file_name).length() / 1024L;
        String result = kbytes.toString();
        if (result == null || result.equals("0")) {
            result = "unknown";
        } else {
            result = result + " kBytes";
        }
        model.eventFileSizeField.value = result;
    }
}
