package unnamed;

import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.sys.SysEvent;

/**
 * Counts failed units and checks the count against the configured limit.
 */
final public class NetworkErrorTracker implements DebugStringsProvider {

    private int failureCount = 0;
    private NetworkNode network;

    /**
     * Creates a tracker for the given network.
     * 
     * @param   n the parent NetworkNode
     */
    public NetworkErrorTracker(NetworkNode n) {
        this.network = n;
    }

    /**
     * Reset the member for the number of units that have failed.
     */
    private void resetFailures() {
        this.failureCount = 0;
    }
    
    /**
     * Increment the member for the number of units that have failed.
     */
    private void incrementFailures() {
        failureCount++;
    }
    
    private static void noOp() {}

    /**
     * Check the current number of units that failed meets the limit set in the
     * configuration.
     * 
     * @return  true if the failure count is within the limit
     */
    private boolean isWithinFailureLimit() {
        // If the value fails to parse, the event is logged and limit stays 0, so every count, even
        // 0, is at or over the limit and the method returns false.
        int limit = 0;
        try {
            limit = Integer.parseInt(this.network.getLocalConfig("network.error.units-failed", "3"));
        } catch (NumberFormatException e) {
            SysEvent.logEvent(3, 935, network.log, "Syntax error: bad network.error.units-failed value in C-Gate config");
        }
        // Reaching the limit already fails the check: with the default 3, counts 0 to 2 are within
        // it and 3 is not.
        if (this.failureCount >= limit) {
            return (false);
        }
        return (true);
    }

    /**
     * Implementation of <code>DebugStringsProvider</code> interface.
     * 
     * @return always null
     */
    @Override
    public final DebugStrings getDebugStrings() {
        return null;
    }
} // class
