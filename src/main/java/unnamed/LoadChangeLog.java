package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class LoadChangeLog {
    /**
     * Vector is synchronised per call, but iteration in dispatch is not guarded against concurrent
     * adds or removes.
     */
    private static Vector listeners = new Vector();

    public static void addListener(EventSink logger) {
        listeners.addElement(logger);

        // set the buffer size.
        int bufferSize;
        try {
            // Each new listener gets the configured buffer size; a missing or non-numeric value
            // falls back to 500.
            bufferSize =
                    Integer.parseInt(
                            CbusMemoryRequest.getConfigValue(
                                    "load-change.buffer-size", "500"));
        } catch (NumberFormatException ex) {
            bufferSize = (int) 500;
        }

        logger.setBufferSize((bufferSize));
    }

    public static void removeListener(EventSink logger) {
        listeners.removeElement(logger);
    }

    private static void dispatch(String message) {
        // pass the log line to the array of load change log subscribers
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            final EventSink logger = (EventSink) e.nextElement();
            logger.log(message);
        }
    }

    public static void publish(String message)
    {
        dispatch(message);
    }

    // Builds a load-change log line and passes it to all listeners.
    public static void logChange(
        boolean manual,
        String address,
        String value,
        AppLogger log,
        String original,
        int unit,
        CBusConnection conn) {
        int sourceUnit;
        StringBuffer buffer;
        String guid;

        sourceUnit = unit;
        buffer = new StringBuffer();
        if (!(manual)) // lines not marked manual start with a hash (#)
        {
            buffer.append("# ");
        }
        buffer.append(address);     //building the command
        buffer.append(" ");
        buffer.append(value);
        buffer.append(" ");
        buffer.append((log).getDisplayName());
        buffer.append(" ");
        buffer.append(original);
        buffer.append(" ");
        buffer.append("#sourceunit=");  // unit address that caused the change
        buffer.append(Integer.toString(sourceUnit));
        buffer.append(" OID=");
        // A null OID leaves "OID=" empty; the connection description follows with no separator.
        guid = (log).getLabel();
        if (guid != null) {
            buffer.append(guid);
        }
        if (conn != null) {
            buffer.append((conn).describeIds());
        }
        dispatch(buffer.toString());       // send the log line to the array of load change log subscribers

    }

}
