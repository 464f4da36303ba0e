/*
 * Holds the progress of one sync: start and end times, a SyncState, and integer stage and pointer
 * values. SyncScheduler reads startTime and syncState directly when a sync's state changes. The
 * stage and pointer constants map to readable labels in the debug output.
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;

import java.text.SimpleDateFormat;

public final class SyncStageTracker implements Debuggable {

    /**
     * Zero means unset and is shown as NA. The field is package-private because SyncScheduler
     * reads it directly.
     */
    Long startTime = 0l;
    private Long endTime = 0l;
    SyncState syncState = new SyncState();
    private boolean started;
    private boolean ended;
    private int lastStage;
    private int lastPointer;
    private boolean aborted;
    private ResponseSink sink;
    private int stageIndex = 0;
    /**
     * Starts at POINTER_INIT, which is -6.
     */
    private int pointer = POINTER_INIT;


    public final DebugStrings getDebugStrings() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        DebugStrings _s = new DebugStrings();
        // Each time is formatted only when it is above zero; DateFormat.format treats the Long as
        // epoch milliseconds.
        _s.add("Started:"+((startTime>0)?formatter.format(startTime):"NA")+" Ended:"+((endTime>0)?formatter.format(endTime):"NA"));
        // The stage label is taken from the STAGE_IDLE constant; the pointer label comes from the
        // current field.
        _s.add(" Stage:"+stageName(STAGE_IDLE)+" Pointer:"+pointerLabel(pointer));
        return _s;
    }

    private static String stageName(int stage) {
        // There is no bounds check: a stage outside 0 to 7 throws ArrayIndexOutOfBoundsException.
        return STAGE_NAMES[stage];
    }

    private static String pointerLabel(int pointer) {
        String pointerLabel = Integer.toString(pointer);
        // Known markers get a name after the number, so -6 gives "-6 (init)" and -99 gives "-99
        // (finished)", while a value such as 5 stays "5".
        if(pointer==POINTER_FINISHED)pointerLabel += " (finished)";
        else if(pointer==POINTER_INIT)pointerLabel += " (init)";
        else if(pointer==POINTER_WAIT)pointerLabel += " (wait)";
        else if(pointer==POINTER_APP_MMI)pointerLabel += " (appmmi)";
        else if(pointer==POINTER_UNIT_MMI)pointerLabel += " (unitmmi)";
        else if(pointer==POINTER_TYPE_VERSION)pointerLabel += " (typever)";
        else if(pointer==POINTER_BRIDGE)pointerLabel += " (bridge)";
        else if(pointer==POINTER_ZERO)pointerLabel += " (zero)";
        return pointerLabel;
    }

    /**
     * Gets the state of the tracked sync
     *
     * @return    The state value
     */
    public final int getStateCode() {
        return syncState.state;
    }

    /**
     * Gets the result of the tracked sync
     *
     * @return    The result value
     */
    public final int getResult() {
        return syncState.result;
    }

    public final void setSyncState(SyncState syncState) {
        this.syncState = syncState;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Each stage is an offset from STAGE_IDLE, so each value equals its index in STAGE_NAMES; for
     * example, STAGE_BRIDGE is 5, which gives "bridge".
     */
    private static int STAGE_FIRST = 0;
    private static int STAGE_IDLE = 0;
    private static int STAGE_INIT = STAGE_IDLE + 1;
    private static int STAGE_MMI = STAGE_IDLE + 2;
    private static int STAGE_TVS = STAGE_IDLE + 3;
    private static int STAGE_PCI = STAGE_IDLE + 4;
    private static int STAGE_BRIDGE = STAGE_IDLE + 5;
    private static int STAGE_UNITS = STAGE_IDLE + 6;
    private static int STAGE_APP = STAGE_IDLE + 7;
    private static int STAGE_LAST = STAGE_APP;

    private static final String[] STAGE_NAMES = {
    "idle",
    "init",
    "mmi",
    "tvs",
    "pci",
    "bridge",
    "units",
    "app"
    };

    /**
     * The named pointer markers are zero or negative, with -99 for finished.
     */
    private static int POINTER_FINISHED = -99;
    private static int POINTER_INIT = -6;
    private static int POINTER_WAIT = -5;
    private static int POINTER_APP_MMI = -4;
    private static int POINTER_UNIT_MMI = -3;
    private static int POINTER_TYPE_VERSION = -2;
    private static int POINTER_BRIDGE = -1;
    private static int POINTER_ZERO = 0;

}
