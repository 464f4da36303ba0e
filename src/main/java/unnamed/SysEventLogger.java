/*
 * A log listener that forwards each message to the system event file through
 * SysEvent.logToEventFile with fixed arguments; the one instance comes from SysEventLoggerHolder.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;

public final class SysEventLogger implements LogListener {

    private SysEventLogger() {}

    public static SysEventLogger getInstance() {
        return SysEventLoggerHolder.INSTANCE;
    }

    @Override
    public final void write(String logMessage) {
        SysEvent.logToEventFile(5, 300, null, logMessage);
    }

    // Lets SysEventLoggerHolder create the instance.
    SysEventLogger(byte marker) {
        this();
    }
}
