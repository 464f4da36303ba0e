package unnamed;

import com.brinono.cgate.debug.DebugStrings;

import java.text.SimpleDateFormat;

/**
 * Holds the state, result, and start and end times of a sync in public fields that other code
 * sets, and renders the times and state as debug strings.
 */
public final class SyncStatus implements DebugStringsProvider {

    private static int STATE_IDLE = 0;
    private static int STATE_SYNCING = 1;
    private static int STATE_SYNCED = 2;
    private static int STATE_FAILED = 3;

    /**
     * These names are indexed by state, so the entries must stay in the order of the STATE_
     * constants, 0 to 3.
     */
    private static final String STATE_NAMES[] = {
        "idle",
        "syncing",
        "synced",
        "failed"
    };

    private static int RESULT_UNKNOWN = 0;
    private static int RESULT_SUCCESS = 1;
    private static int RESULT_SKIPPED_NOT_READY = 2;
    private static int RESULT_SKIPPED_NOT_OPEN = 3;
    private static int RESULT_SKIPPED_NOT_AUTOSYNC = 4;
    private static int RESULT_SKIPPED_IN_PROGRESS = 5;
    private static int RESULT_FAILED_NOT_READY = 6;
    private static int RESULT_FAILED_NOT_OPEN = 7;
    private static int RESULT_FAILED_NOT_AUTOSYNC = 8;
    private static int RESULT_FAILED_OTHER = 9;
    private static int RESULT_CODE_10 = 10;

    private static String RESULT_NAMES[];

    static {
        String names[] = {
            "unknown",
            "success",
            "skipped, not ready",
            "skipped, not open",
            "skipped, not autosync",
            "skipped, already in progress",
            "failed, not ready",
            "failed, not open",
            "failed, not autosync",
            "failed, other"
        };
    }

    /**
     * Starts idle with an unknown result; both times stay 0 until set, and the debug output shows
     * 0 as NA.
     */
    public int state = SyncStatus.STATE_IDLE;
    public int result = SyncStatus.RESULT_UNKNOWN;
    public long startedAt;
    public long endedAt;

    public SyncStatus() {
    }

    @Override
    public final DebugStrings getDebugStrings() {
        DebugStrings s = new DebugStrings();
        // Times are read as epoch milliseconds and shown as hours, minutes and seconds in the
        // default time zone, for example 13:05:09.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        s.add("Started:" + (startedAt > 0 ? df.format(startedAt) : "NA") + " Ended:" + (endedAt > 0 ? df.format(endedAt) : "NA"));
        // The state must be 0 to 3, since it indexes STATE_NAMES directly.
        s.add("State:" + SyncStatus.STATE_NAMES[state]);
        return s;
    }


}
