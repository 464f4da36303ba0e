/*
 * Value holder for one sync's start and end times, state code and result code. SyncScheduler keeps
 * two instances, copies fields between them directly, and treats result 1 as success.
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;

import java.text.SimpleDateFormat;

public final class SyncState implements Debuggable {


    /**
     * The fields are package-private so SyncScheduler can copy them without the accessors. Zero
     * times mean unset and are shown as NA.
     */
    Long startTime = 0l;
    Long endTime = 0l;
    int state = 0;
    int result = 0;

    public final DebugStrings getDebugStrings() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        DebugStrings _s = new DebugStrings();
        _s.add("Started:"+((startTime>0)?formatter.format(startTime):"NA")
        +" Ended:"+((endTime>0)?formatter.format(endTime):"NA"));
        // The state indexes STATE_NAMES without a check: only 0 to 3 can be shown, for example 2
        // gives "synced", and any other value throws.
        _s.add("State:"+STATE_NAMES[state]);
        return _s;
    }

    /**
     * Gets the result code
     *
     * @return    The result value
     */
    public final int getResult() {
        return result;
    }

    /**
     * Sets the result code
     *
     * @param result  The new result value
     */
    public final void setResult(int result) {
        this.result = result;
    }

    /**
     * Gets the state
     *
     * @return    The state value
     */
    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * These codes match the cases in SyncScheduler.scheduleNextSync: 0 idle, 1 syncing, 2 synced
     * and 3 failed.
     */
    private static int STATE_IDLE = 0;
    private static int STATE_SYNCING = STATE_IDLE + 1;
    private static int STATE_SYNCED = STATE_IDLE + 2;
    private static int STATE_FAILED = STATE_IDLE + 3;

    private static final String[] STATE_NAMES = {
    "idle",
    "syncing",
    "synced",
    "failed"
    };

    /**
     * Result codes run from 0 to 10 in order. Of these, SyncScheduler.runSync checks only for 1.
     */
    private static int RESULT_CODE_0 = 0;
    private static int RESULT_CODE_1 = RESULT_CODE_0 + 1;
    private static int RESULT_CODE_2 = RESULT_CODE_0 + 2;
    private static int RESULT_CODE_3 = RESULT_CODE_0 + 3;
    private static int RESULT_CODE_4 = RESULT_CODE_0 + 4;
    private static int RESULT_CODE_5 = RESULT_CODE_0 + 5;
    private static int RESULT_CODE_6 = RESULT_CODE_0 + 6;
    private static int RESULT_CODE_7 = RESULT_CODE_0 + 7;
    private static int RESULT_CODE_8 = RESULT_CODE_0 + 8;
    private static int RESULT_CODE_9 = RESULT_CODE_0 + 9;
    private static int RESULT_CODE_10 = RESULT_CODE_0 + 10;
}
