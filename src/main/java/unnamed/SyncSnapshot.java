/*
 * Holds the timing, pointer and status of one sync run and renders them as two debug lines. The
 * first gives start and end times, the second stage and pointer. The pointer starts at the init
 * value and is labelled by matching it against the special values below. Stage names come from an
 * eight-entry table indexed by stage number.
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;

import java.text.SimpleDateFormat;

// Progress object with some debugging information. Allows reading
// the program progress in a human readable format
public final class SyncSnapshot implements DebugStringsProvider {

    /**
     * Stage numbers index stageNames, so idleStage and zeroStage both map to "idle", and lastStage
     * equals appStage.
     */
    private static int idleStage = 0;
    private static int zeroStage = 0;
    private static int initStage = 1;
    private static int mmiStage = 2;
    private static int tvsStage = 3;
    private static int pciStage = 4;
    private static int bridgeStage = 5;
    private static int unitsStage = 6;
    private static int appStage = 7;
    private static int lastStage = 7;
    private static final String[] stageNames = {"idle",
                                                "init",
                                                "mmi",
                                                "tvs",
                                                "pci",
                                                "bridge",
                                                "units",
                                                "app"};

    // Special pointer values, labelled in the debug output
    private static int finishedPointer = -99;
    /**
     * getDebugStrings and pointerLabel test literal values rather than these fields, so changing a
     * value here does not change the labels.
     */
    private static int initPointer = -6;
    private static int waitPointer = -5;
    private static int appMmiPointer = -4;
    private static int unitMmiPointer = -3;
    private static int typeVerPointer = -2;
    private static int bridgePointer = -1;
    private static int zeroPointer = 0;

    public long startTime;
    private long endTime;
    public SyncStatus status = new SyncStatus();

    private int stepCount = 0;
    /**
     * Starts at -6, the init pointer value.
     */
    private int pointer = -6;

    private boolean running;
    private boolean locked;
    private boolean aborted;

    private Address session;
    private int retryCount;
    private int timeout;

    @Override
    public final DebugStrings getDebugStrings() {
        DebugStrings debugStrings = new DebugStrings();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        
        // Times are epoch milliseconds shown as HH:mm:ss in the default time zone; zero or
        // negative values print as NA.
        debugStrings.add("Started:" + (startTime > 0 ? dateFormat.format(startTime) : "NA") + " " +
                         "Ended:" + (endTime > 0 ? dateFormat.format(endTime) : "NA"));
        // Example: pointer -5 gives "-5 (wait)", while a value with no label, such as 12, prints
        // as "12".
        String pointerInfo = Integer.toString(pointer);
        if (pointer == -99)
            pointerInfo += " (finished)";
        else if (pointer == -6)
            pointerInfo += " (init)";
        else if (pointer == -5)
            pointerInfo += " (wait)";
        else if (pointer == -4)
            pointerInfo += " (appmmi)";
        else if (pointer == -3)
            pointerInfo += " (unitmmi)";
        else if (pointer == -2)
            pointerInfo += " (typever)";
        else if (pointer == -1)
            pointerInfo += " (bridge)";
        else if (pointer == 0)
            pointerInfo += " (zero)";
        // stageName(idleStage) reads index 0, so this line shows "Stage:idle".
        debugStrings.add(" Stage:" + stageName(idleStage) + " " +
                         "Pointer:" + pointerInfo);
        return debugStrings;
    }

    private static String stageName(int n) {
        // An n outside 0 to 7 throws ArrayIndexOutOfBoundsException.
        return stageNames[n];
    }

    private static String pointerLabel(int n) {
        // Uses the same labelling as getDebugStrings, for any pointer value passed in.
        String pointerLabel = Integer.toString(n);
        if (n == -99)
            pointerLabel += " (finished)";
        else if (n == -6)
            pointerLabel += " (init)";
        else if (n == -5)
            pointerLabel += " (wait)";
        else if (n == -4)
            pointerLabel += " (appmmi)";
        else if (n == -3)
            pointerLabel += " (unitmmi)";
        else if (n == -2)
            pointerLabel += " (typever)";
        else if (n == -1)
            pointerLabel += " (bridge)";
        else if (n == 0)
            pointerLabel += " (zero)";
        return pointerLabel;
    }
}
