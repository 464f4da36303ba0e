/*
 * Runs a staged synchronisation of one network held in a NetworkNode: PCI setup, unit discovery,
 * type and version queries, bridge sync, one unit per step, then application group sync. runSync
 * takes the network's sync lock and loops on stagePointer; each pass dispatches one step, and the
 * step's result becomes the next pointer. Any failure sets the shared failed flag and a terminal
 * pointer, which ends the loop. checkNotAborted runs between and inside steps; it reads the
 * output's stop flag, the network busy state and a TrafficSignal that pause and resume drive.
 * Progress lines are cached for replay when an output attaches, and finishWithCodes reports each
 * result to listeners and then clears it.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.sync.NetworkSyncFinishedEvent;
import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.project.ProjectTagUpdateException;
import com.brinono.cgate.sys.SysEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implements DebugStringsProvider so getDebugStrings can report the start and end times, the stage
 * name and the decoded pointer for this network's sync.
 */
public final class NetworkSync implements
        DebugStringsProvider {

    /**
     * Stage numbers are indexes into STAGE_NAMES and are passed to setStage; the code mostly
     * passes literals, e.g. setStage(4) gives "pci" and setStage(7) gives "app".
     */
    private static final int STAGE_IDLE = 0;
    private static final int STAGE_INIT = 0;
    private static final int STAGE_MMI = 1;
    private static final int STAGE_TVS = 2;
    private static final int STAGE_PCI = 3;
    private static final int STAGE_BRIDGE = 4;
    private static final int STAGE_UNITS = 5;
    private static final int STAGE_APP = 6;
    private static final int STAGE_LAST = 7;
    private static final int STAGE_COUNT = 7;

    /**
     * Eight names, indexed by stage 0 to 7, so any stage passed to setStage or getStageName must
     * stay in that range.
     */
    private static final String[] STAGE_NAMES;

    /**
     * Terminal pointer values, assigned in the static block below; isFinished treats both as the
     * end of the loop, and they sit well below any step or unit-address pointer.
     */
    private static final int POINTER_FINISHED;
    private static final int POINTER_FAILED;
    /**
     * Negative pointers select the fixed steps; in runSync they run in the order -6, -3, -2, -1,
     * then 0 and up (unit addresses), then -4 (applications).
     */
    private static final int POINTER_INIT = -6;
    private static final int POINTER_APP_MMI = -4;
    private static final int POINTER_UNIT_MMI = -3;
    private static final int POINTER_TYPE_VERSION = -2;
    private static final int POINTER_BRIDGE = -1;
    private static final int POINTER_ZERO = 0;

    static {
        STAGE_NAMES = new String[]{
            "idle", "init", "mmi", "tvs", "pci", "bridge", "units", "app",
        };
        POINTER_FINISHED = -99;
        POINTER_FAILED = -98;
    }

    /**
     * Network being synchronised, supplying units, slot flags, config, logging and the sync lock.
     */
    private NetworkNode network;
    /**
     * Counts discovery passes so that a rerun of discovery first marks the network's MMI data
     * invalid.
     */
    private int discoveryRuns;
    /**
     * True until the first successful finish; syncUnitInfo uses it to do its application setup
     * once.
     */
    private boolean firstSync;
    /**
     * Running count of units handled in the unit stage, reset by the bridge stage and used only in
     * the "unit N of M" progress line.
     */
    private int unitsSynced;
    private Category syncLogger;
    /**
     * Pause control: checkNotAborted polls it every 50 ms while it reads red and fails the sync if
     * it reads black.
     */
    private TrafficSignal syncControl;
    /**
     * Current step selector; see the pointer constants. It is negative for the fixed steps, a unit
     * address from 0 up during the unit stage, or a terminal value.
     */
    private int stagePointer;
    private int stage;
    /**
     * Destination for progress lines; its isActive state is treated by checkNotAborted as a
     * request to stop.
     */
    private Address output;
    private long startTime;
    private long endTime;
    /**
     * Retry setting applied to the network for the length of runSync; -1 leaves the network's own
     * setting unchanged.
     */
    private int lockIndex;
    /**
     * When set, the unit and application stages skip the per-unit updateState calls.
     */
    private boolean quietMode;
    private boolean failed;
    /**
     * Published state and result codes, written by runSync's start and by finishWithCodes.
     */
    private SyncStatus syncStatus;
    /**
     * Cache of every progress line since the last clear, replayed by attachOutput; access is
     * synchronised on the Vector itself in logMessage and attachOutput.
     */
    private Vector outputLog;
    private Vector listeners;

    /**
     * Starts idle at the init pointer with no retry override and the pause signal green, so a sync
     * can run as soon as runSync is called.
     */
    public NetworkSync(NetworkNode network) {
        discoveryRuns = 0;
        firstSync = true;
        unitsSynced = 0;
        syncControl = new TrafficSignal();
        stagePointer = -6;
        stage = 0;
        lockIndex = -1;
        quietMode = false;
        failed = false;
        syncStatus = new SyncStatus();
        outputLog = new Vector();
        listeners = new Vector();
        this.network = network;
        syncControl.setGreen();
    }

    /**
     * The snapshot shares the live syncStatus object rather than a copy, so a caller sees its
     * later changes; finishWithCodes resets it to zero after notifying listeners.
     */
    public final SyncSnapshot getSnapshot() {
        SyncSnapshot snapshot = new SyncSnapshot();
        snapshot.startTime = startTime;
        snapshot.status = syncStatus;
        return snapshot;
    }

    /**
     * Created lazily on first use and then reused; it is passed to unit and network calls as their
     * log category.
     */
    private Category getSyncLogger() {
        if (syncLogger == null)
            syncLogger = new Category("Network " + network.getNetworkAddress() + " Sync");
        return syncLogger;
    }

    private boolean isNetworkBusy() {
        // An open or close of the interface in progress. Not the traffic rate: the meter counts
        // the sync's own sends, so the steps just run (PCI stage, discovery) failed the next check.
        return network.isBusy();
    }

    /**
     * Returns the number of erroring units a sync may end with before it is reported as failed.
     * Both config values default as shown, and a value that fails to parse is logged and leaves
     * that default in place. The hysteresis is subtracted only while the network is not already in
     * state 4. For example, with units-failed 3 and hysteresis 1, a network not in state 4 gets a
     * limit of 2, so 3 errors fail the sync; in state 4 the limit stays 3.
     */
    private int getUnitErrorThreshold() {
        int threshold = 3;
        try {
            String s = network.getLocalConfig("network.error.units-failed", "3");
            threshold = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            SysEvent.logEvent(3, 0x3a7, network.log,
                "Syntax error: bad network.error.units-failed value in C-Gate config");
        }

        int allowance = 0;
        try {
            String s = network.getLocalConfig("network.error.units-failed-hysteresis", "0");
            allowance = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            SysEvent.logEvent(3, 0x3a7, network.log,
                "Syntax error: bad network.error.units-failed-hysteresis value in C-Gate config");
        }

        int result = threshold;
        if (!network.isInState(4))
            result -= allowance;
        return result;
    }

    /**
     * Logs to the output, the cache and the event log, then puts the network into state 4 with the
     * message; failSync uses this, while markFailed deliberately leaves the network state alone.
     */
    private void reportError(String msg) {
        logMessage(output, msg);
        SysEvent.logEvent(3, 0x34c, network.log, msg);
        network.setState(4, msg);
    }

    /**
     * Ends the sync without changing the network state. The cache is cleared after the message is
     * added, so a later attachOutput does not replay this failure.
     */
    private void markFailed(String msg) {
        logMessage(output, msg);
        SysEvent.logEvent(3, 0x34c, network.log, msg);
        failed = true;
        stagePointer = POINTER_FAILED;
        outputLog.clear();
    }

    /**
     * Same as markFailed, but also sets network state 4 through reportError; used where the
     * network itself is at fault rather than a stop request.
     */
    private void failSync(String msg) {
        reportError(msg);
        failed = true;
        stagePointer = POINTER_FAILED;
        outputLog.clear();
    }

    private boolean isFailed() {
        return failed;
    }

    /**
     * Decides the final network state. If the network is not already in state 4, it counts units
     * whose slot phase is 2 (sync failed) or whose unit object is in state 4, and compares the
     * count with the threshold. Otherwise it sets state 3 directly. Then it logs completion, runs
     * the one-time application setup, and sets stage 0, which marks the network idle.
     */
    private void finishSync() {
        int threshold = getUnitErrorThreshold();
        if (!network.isInState(4)) {
            int errorCount = 0;
            for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++) {
                if (network.getUnitFlags().slots[i].phase == 2)
                    errorCount++;
                else if (network.getUnit(i) != null &&
                    network.getUnit(i).isInState(4))
                    errorCount++;
            }

            if (errorCount > threshold) {
                reportError("Network sync exceeded unit error threshold of "
                    + threshold);
            } else {
                network.setState(3, "Sync finished");
            }
        } else {
            network.setState(3, "Sync finished");
        }

        logMessage(output, "finished at " + (new Date()).toString());
        SysEvent.logEvent(6, 0x2fa, network.log, "Network sync ok");
        syncUnitInfo();

        setStage(0);
    }

    /**
     * reset() on the signal stops the sync at its next checkNotAborted, which waits while the
     * signal reads red; resume turns it green again.
     */
    public final boolean pause() {
        syncControl.reset();
        return true;
    }

    public final boolean resume() {
        syncControl.setGreen();
        return true;
    }

    /**
     * Returns false after failing the sync. Its checks run in order: the output's stop flag, then
     * network busy (skipped at the init and unit-MMI pointers and during the unit stage), then a
     * pause wait, then a black signal. After any false return the pointer is the failed value.
     */
    private boolean checkNotAborted(String msg) {
        if (output != null && output.isActive()) {
            markFailed(msg);
            return false;
        }

        // The busy check is skipped at pointer -6 and -3 and during the unit stage (pointer 0 and
        // up), so those steps are not cut short by the network's busy state.
        if (stagePointer != -6 && stagePointer != -3 &&
            isNetworkBusy() && !isInUnitStage()) {
            failSync("The network cannot be reached.");
            return false;
        }

        if (syncControl.isRed()) {
            logMessage(output, "PAUSED");
            // Polls every 50 ms with no timeout; an interrupt is ignored and the wait continues
            // until the signal stops reading red.
            while (syncControl.isRed()) {
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException interruptedexception) {
                }
            }

            if (!syncControl.isBlack())
                logMessage(output, "RESUMED");
        }

        if (syncControl.isBlack()) {
            logMessage(output, "ABORTED");
            markFailed(msg);
            return false;
        }

        return true;
    }

    /**
     * Runs the whole sync on the calling thread until it finishes, fails or is stopped. It holds
     * the network sync lock and marks the network's syncOp for the duration, and both are released
     * in the finally block even on early return. Listeners get (0,5) if the lock is held and (0,3)
     * if the interface is down at entry. At the end they get (2,1) on success or (3,9) on failure.
     */
    public final boolean runSync() {
        // A non-null result means another holder has the lock; the sync fails at once without
        // touching syncOp.
        if (network.getSyncLock().lock(network) != null) {
            markFailed("FAILED: another operation already in progress.");
            finishWithCodes(0, 5);
            return false;
        }

        try {
            // the Address whose stop flag checkNotAborted reads and NET SYNCSTOP sets; a scheduler
            // sync has no client, so it gets a session that only traces its lines
            if (output == null)
                output = new Address(new CommandSession((java.io.Writer) null));
            network.syncOp = output;
            if (!network.getInterfaceState().equals(CBusNetwork.STATE_RUNNING)) {
                markFailed("FAILED: interface not running.");
                finishWithCodes(0, 3);
                return false;
            }

            int savedLock = 0;

            // setRetries returns the previous value, which the inner finally restores, so the
            // override lasts only for this run.
            if (lockIndex >= 0)
                savedLock = network.setRetries(lockIndex);
            try {
                // Same reset as resetState: a fresh start time, status 1/0, the failed flag
                // cleared and the pointer back to init.
                startTime = System.currentTimeMillis();
                syncStatus.state = 1;
                syncStatus.result = 0;
                failed = false;
                stagePointer = -6;
                outputLog.clear();

                // Core sync state machine: loop until finished or aborted
                boolean syncHalted = false;
                while (!syncHalted) {
                    if (!network.getInterfaceState().equals(CBusNetwork.STATE_RUNNING)) {
                        failSync("The interface is not running.");
                        // failSync has set failed, so the loop ends after this pass, and listeners
                        // get a second notification with (3, 9) after the loop.
                        finishWithCodes(3, 7);
                    } else {
                        if (!checkNotAborted("Aborted at beginning of a sync stage.")) {
                            // checkNotAborted has already set the pointer to the failed value, so
                            // the dispatch below matches no step, and the pointer update is
                            // skipped.
                            finishWithCodes(3, 9);
                        }

                        SysEvent.logEvent(9, 0x3e7, network.log, "Traffic: "
                            + network.trafficMonitor.getCurrentRate() + " mps, "
                            + network.trafficMonitor.trafficMeter.average(3)
                            + " mps 3s avg");

                        int newPointer;

                        // Each branch runs one step and picks the next pointer; for example the
                        // bridge step (-1) hands over to pointer 0, the first unit address to
                        // scan.
                        if (stagePointer == -6) {
                            beginSync();
                            newPointer = -3;
                        } else if (stagePointer == -3) {
                            discoverNetwork();
                            newPointer = -2;
                        } else if (stagePointer == -2) {
                            queryTypeVersions();
                            newPointer = -1;
                        } else if (stagePointer == -1) {
                            syncBridges();
                            newPointer = 0;
                        } else if (stagePointer == -4) {
                            // Application sync stage
                            setStage(7);
                            network.mmiValid = false;
                            boolean appSyncResult = syncGroups();
                            if (appSyncResult) {
                                if (!quietMode && network.isInState(3))
                                    updateAllUnits();
                                finishSync();
                            }
                            newPointer = POINTER_FINISHED;
                        } else if (isInUnitStage()) {
                            // Unit sync stage (stagePointer >= 0)
                            setStage(6);
                            // syncNextUnit handles at most one unsynchronised unit per pass and
                            // returns the next address to scan, or -4 once it passes the last
                            // address.
                            newPointer = syncNextUnit(stagePointer);
                            checkNotAborted("Aborted during unit sync stage.");
                        } else {
                            newPointer = POINTER_INIT;
                        }

                        // A step that failed has already set the failed pointer; skipping the
                        // update keeps that value so the loop sees it.
                        if (stagePointer != POINTER_FAILED) {
                            if (stagePointer != newPointer)
                                stagePointer = newPointer;
                            String ptrStr = describePointer(newPointer);
                            SysEvent.logEvent(9, 0x3e7, network.log, "SyncPointer=" + ptrStr);
                        }
                    }

                    // The loop stops on a stop request, a terminal pointer or the failed flag. The
                    // failed flag also covers halt, which resets the pointer to init after
                    // failing.
                    syncHalted = !checkNotAborted("Aborted at the end of a sync stage.") ||
                        isFinished() || failed;
                }
            } finally {
                if (lockIndex >= 0)
                     network.setRetries(savedLock);
            }
        } finally {
            network.syncOp = null;
            network.getSyncLock().unlock(network);
        }

        if (!failed) {
            finishWithCodes(2, 1);
            return true;
        }

        finishWithCodes(3, 9);
        return true;
    }

    /**
     * Each line is prefixed, sent to the output when there is one, logged as an event and appended
     * to the replay cache under the cache's lock.
     */
    private void logMessage(Address out, String msg) {
        String s = "Net Sync: " + msg;
        if (out != null)
            out.log(s);
        SysEvent.logEvent(7, 0x2f1, network.log, s);
        synchronized (outputLog) {
            outputLog.add(s);
        }
    }

    /**
     * Clears the output, the retry override, quiet mode and the cache, so the next runSync creates
     * its own trace-only session.
     */
    public final void reset() {
        output = null;
        lockIndex = -1;
        quietMode = false;
        outputLog.clear();
    }

    /**
     * Takes over output for a sync. Cached lines are replayed to the new output between start and
     * end markers, while the cache's lock is held so logMessage cannot add lines midway. The cache
     * is cleared on failure and finish, so only the current run's lines are replayed.
     */
    public final void attachOutput(Address out, boolean quiet, int lockLevel) {
        output = out;
        lockIndex = lockLevel;
        quietMode = quiet;
        if (out != null) {
            synchronized (outputLog) {
                if (outputLog.size() > 0) {
                    out.log("Start of cached output.");
                    for (Iterator i = outputLog.iterator(); i.hasNext();
                        out.log((String) i.next()));
                    out.log("End of cached output.");
                }
            }
        }
    }

    /**
     * Drops the output and retry override but keeps quiet mode and the cache; runSync will then
     * create a fresh session on its next start.
     */
    public final void detachOutput() {
        output = null;
        lockIndex = -1;
    }

    private boolean isFinished() {
        return stagePointer == POINTER_FINISHED
            || stagePointer == POINTER_FAILED;
    }

    private boolean isInUnitStage() {
        return stagePointer >= 0;
    }

    /**
     * The sync counts as active for setStage only while the stage is non-zero and the pointer is
     * not terminal.
     */
    private boolean isActive() {
        return stage != 0 && !isFinished();
    }

    /**
     * Runs one pass of the same pointer dispatch as runSync's loop body, without the lock, the
     * session setup or the loop. The MMI and type-version steps are written inline or as their
     * checked forms. It returns false only when the interface is not running.
     */
    private boolean runStep() {
        if (!network.getInterfaceState().equals(CBusNetwork.STATE_RUNNING)) {
            failSync("The interface is not running.");
            finishWithCodes(3, 7);
            return false;
        }
        if (!checkNotAborted("Aborted at beginning of a sync stage.")) {
            finishWithCodes(3, 9);
        }

        SysEvent.logEvent(9, 999, network.log, "Traffic: "
            + network.trafficMonitor.getCurrentRate() + " mps, "
            + network.trafficMonitor.trafficMeter.average(3) + " mps 3s avg");

        int newPointer;

        if (stagePointer == POINTER_INIT) {
            beginSync();
            newPointer = POINTER_UNIT_MMI;
        } else if (stagePointer == POINTER_UNIT_MMI) {
            setStage(STAGE_TVS);
            if (!network.isInState(3))
                network.setState(2, "MMI Sync");
            if (discoveryRuns > 0)
                network.mmiValid = false;
            logMessage(output, "starting network discovery");
            discoveryRuns++;
            // The labelled block lets each failure or stop skip the remaining logging while still
            // moving the pointer to -2; a failure has already set the failed pointer, which the
            // check below keeps.
            discovery:
            {
                try {
                    network.runUnitMmi(output, null, true);
                } catch (CBusNetworkException e) {
                    SysEvent.logEvent(9, 999, network.log,
                        "Error in Unit MMI: " + e.getMessage());
                    failSync("Network sync duplicate detection failed.");
                    break discovery;
                }
                if (!checkNotAborted("Network sync aborted after unit MMI."))
                    break discovery;
                int activeUnits = network.getUnitFlags().countActive();
                int errorUnits = network.getUnitFlags().countFlagged();
                String activeList = network.getUnitFlags().activeList();
                String errorList = network.getUnitFlags().flaggedList();
                if (!checkNotAborted("Network sync aborted after unit MMI."))
                    break discovery;
                logMessage(output, "Unit count: " + Integer.toString(activeUnits));
                logMessage(output, "Unit error count: " + Integer.toString(errorUnits));
                logMessage(output, "Units at: " + activeList);
                logMessage(output, "Unit errors at: " + errorList);
                network.resetUnitCountFromFlags();
                network.updateOnlineStatus();
            }
            newPointer = -2;
        } else if (stagePointer == -2) {
            setStage(3);
            queryTypeVersionsChecked();
            newPointer = -1;
        } else if (stagePointer == -1) {
            setStage(5);
            syncBridgesChecked();
            unitsSynced = 0;
            newPointer = 0;
        } else if (stagePointer == -4) {
            setStage(7);
            network.mmiValid = false;
            boolean appSyncResult = syncGroups();
            if (appSyncResult) {
                if (!quietMode && network.isInState(3))
                    updateAllUnits();
                finishSync();
            }
            newPointer = POINTER_FINISHED;
        } else if (isInUnitStage()) {
            setStage(6);
            newPointer = syncNextUnit(stagePointer);
            checkNotAborted("Aborted during unit sync stage.");
        } else {
            newPointer = POINTER_INIT;
        }

        if (stagePointer != POINTER_FAILED) {
            if (stagePointer != newPointer) {
                stagePointer = newPointer;
            }
            String ptrStr = describePointer(newPointer);
            SysEvent.logEvent(9, 999, network.log, "SyncPointer=" + ptrStr);
        }

        return true;
    }

    /**
     * Sets stage 1 for the start log line, then stage 4 for the PCI step. runSync ignores the
     * result and sees failure through the pointer instead.
     */
    private boolean beginSync() {
        setStage(1);
        logMessage(output, "started at " + (new Date()).toString());
        setStage(4);
        return syncPci();
    }

    /**
     * Prepares the local PCI. A negative current unit skips the step. Otherwise it re-discovers
     * the address, enables a known PciUnit or identifies an unknown one, and then creates its
     * application. On success it sets the slot's phase to 1, so the unit stage later only logs
     * this address instead of syncing it again.
     */
    private boolean syncPci() {
        if (network.getCurrentUnit() < 0)
            return true;

        logMessage(output, "synchronising PCIs");

        try {
            network.discoverAddress(getSyncLogger());
        } catch (CBusNetworkException e) {
            failSync("Network Sync PCI reset failed.");
            return false;
        }

        // Re-read after discovery because discoverAddress can change the current unit; -1 here
        // means the address could not be found.
        int pciAddress = network.getCurrentUnit();
        if (pciAddress == -1) {
            failSync("Network Sync cannot determine PCI address.");
            return false;
        }

        boolean initialized = false;

        CBusUnit unit = network.getUnit(pciAddress);
        if (unit instanceof PciUnit) {
            PciUnit pci = (PciUnit) unit;
            try {
                pci.setEnabled(getSyncLogger(), true);
                initialized = true;
            } catch (CBusNetworkException e) {
                failSync("Network Sync failed to initialize the known PCI.");
                return false;
            }
        } else {
            network.identifyUnitAt(getSyncLogger(), pciAddress, true);
        }

        if (!checkNotAborted("Network Sync aborted after initialising PCI."))
            return false;

        if (network.getOrCreateApplication(getSyncLogger(), pciAddress)) {
            network.getUnitFlags().slots[pciAddress].phase = 1;
            unit = network.getUnit(pciAddress);

            if (unit == null) {
                failSync("Network Sync failed to access the PCI instance.");
                return false;
            }

            // Outside state 3, the unit's state is refreshed, and a PCI that was identified only
            // now is enabled here instead of in the branch above.
            if (!network.isInState(3)) {
                unit.updateState(getSyncLogger());

                if (unit instanceof PciUnit && !initialized) {
                    PciUnit pci = (PciUnit) unit;
                    try {
                        pci.setEnabled(getSyncLogger(), true);
                    } catch (CBusNetworkException e) {
                        failSync("Network Sync failed to initialize an unknown PCI.");
                        return false;
                    }
                }
            }

            return true;
        }

        if (!checkNotAborted("Network Sync aborted after identifying PCI."))
            return false;

        return true;
    }

    /**
     * Uses the same rule as finishSync: a slot whose phase is 2, or an existing unit in state 4,
     * counts as one error.
     */
    private int countErrorUnits() {
        int errorCount = 0;
        for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++) {
            if (network.getUnitFlags().slots[i].phase == 2)
                errorCount++;
            else if (network.getUnit(i) != null &&
                network.getUnit(i).isInState(4))
                errorCount++;
        }

        return errorCount;
    }

    /**
     * Combines the application check, the per-unit updates and the finishSync logic as a single
     * step. An abort returns early without any finishing.
     */
    private void syncApplications() {
        setStage(7);
        network.mmiValid = false;

        boolean failed = false;

        for (int i = 0; i < CBusNetwork.APPLICATION_COUNT; i++) {
            if (!checkNotAborted("Network sync aborted during application sync."))
                return;
            if (network.getApplicationAt(i) == null)
                continue;

            if (network.getApplicationAt(i).isActive()) {
                failed = false;
                continue;
            }

            SysEvent.logEvent(3, 0x34b, network.getApplicationAt(i).log, "Group sync failed");
            // prepareSync is called for the whole network, then the same application is checked
            // again; only a second miss fails the stage.
            network.prepareSync(getSyncLogger());

            if (network.getApplicationAt(i).isActive()) {
                failed = false;
                continue;
            }

            SysEvent.logEvent(3, 0x34b, network.getApplicationAt(i).log, "Group sync failed");
            failed = true;
            break;
        }

        if (failed) {
            failSync("Network sync application sync failed.");
            return;
        }

        if (!quietMode && network.isInState(3)) {
            for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++)
                if (network.getUnit(i) != null)
                    network.getUnit(i).updateState(getSyncLogger());
        }

        int threshold = getUnitErrorThreshold();
        if (!network.isInState(4)) {
            int errorCount = 0;
            for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++) {
                if (network.getUnitFlags().slots[i].phase == 2)
                    errorCount++;
                else if (network.getUnit(i) != null &&
                    network.getUnit(i).isInState(4))
                    errorCount++;
            }

            if (errorCount > threshold) {
                reportError("Network sync exceeded unit error threshold of "
                    + threshold);
            } else {
                network.setState(3, "Sync finished");
            }
        } else {
            network.setState(3, "Sync finished");
        }

        logMessage(output, "finished at " + (new Date()).toString());
        SysEvent.logEvent(6, 0x2fa, network.log, "Network sync ok");
        syncUnitInfo();

        setStage(0);
    }

    /**
     * Checks each application slot in turn. An empty slot is skipped, and an inactive one gets one
     * prepareSync and a recheck. The first application still inactive fails the sync through
     * failSync. A stop request returns false without failSync, since checkNotAborted has already
     * failed the sync.
     */
    private boolean syncGroups() {
        boolean failed = false;

        for (int i = 0; i < CBusNetwork.APPLICATION_COUNT; i++) {
            if (!checkNotAborted("Network sync aborted during application sync."))
                return false;
            if (network.getApplicationAt(i) == null)
                continue;

            if (network.getApplicationAt(i).isActive()) {
                failed = false;
                continue;
            }

            SysEvent.logEvent(3, 0x34b, network.getApplicationAt(i).log, "Group sync failed");
            network.prepareSync(getSyncLogger());

            if (network.getApplicationAt(i).isActive()) {
                failed = false;
                continue;
            }

            SysEvent.logEvent(3, 0x34b, network.getApplicationAt(i).log, "Group sync failed");
            failed = true;
            break;
        }

        if (failed) {
            failSync("Network sync application sync failed.");
            return false;
        }

        return true;
    }

    /**
     * Runs once per NetworkSync, on its first successful finish. It makes sure each enabled
     * application id has an application on the network and calls isReady on it, discarding the
     * result. A null id list skips the setup, but firstSync is cleared anyway.
     */
    private void syncUnitInfo() {
        if (firstSync) {
            int addrs[];
            firstSync = false;

            if ((addrs = UnitIndexes.getEnabledApplicationIds()) != null) {
                for (int i = 0; i < addrs.length; i++) {
                    network.ensureApplication(addrs[i]);
                    if (network.getApplicationAt(addrs[i]) != null)
                        network.getApplicationAt(addrs[i]).isReady();
                }
            }
        }
    }

    /**
     * Discovery step. Outside state 3 the network goes into state 2. A rerun invalidates MMI data
     * before the unit MMI runs. It then logs the active and flagged slot counts and lists and
     * refreshes the network's unit count and online status. An MMI exception fails the sync,
     * setting network state 4.
     */
    private void discoverNetwork() {
        setStage(2);

        if (!network.isInState(3))
            network.setState(2, "MMI Sync");
        if (discoveryRuns > 0)
            network.mmiValid = false;
        logMessage(output, "starting network discovery");
        discoveryRuns++;
        try {
            network.runUnitMmi(output, null, true);
        } catch (CBusNetworkException e) {
            SysEvent.logEvent(9, 999, network.log,
                "Error in Unit MMI: " + e.getMessage());
            failSync("Network sync duplicate detection failed.");
            return;
        }
        if (!checkNotAborted("Network sync aborted after unit MMI."))
            return;
        int activeUnits = network.getUnitFlags().countActive();
        int errorUnits = network.getUnitFlags().countFlagged();
        String activeList = network.getUnitFlags().activeList();
        String errorList = network.getUnitFlags().flaggedList();
        if (!checkNotAborted("Network sync aborted after unit MMI."))
            return;
        logMessage(output, "Unit count: " + Integer.toString(activeUnits));
        logMessage(output, "Unit error count: " + Integer.toString(errorUnits));
        logMessage(output, "Units at: " + activeList);
        logMessage(output, "Unit errors at: " + errorList);
        network.resetUnitCountFromFlags();
        network.updateOnlineStatus();
    }

    /**
     * Runs the network's unit discovery and recording against the given output, outside the staged
     * sync; it returns false only when that call throws.
     */
    public final boolean startDiscovery(Address out) {
        try {
            network.unravelUnitsAndRecord(out, null, true);
        } catch (CBusNetworkException e) {
            return false;
        }
        return true;
    }

    /**
     * Loads a unit table and applies it to every address from 0 to 255. Unless quiet, a set entry
     * creates the unit's application and a clear entry removes the unit. Every address gets the
     * table's state pushed into its slot history. A null table returns false and changes nothing.
     */
    public final synchronized boolean syncUnits(boolean quiet) {
        NetworkTableLoader loader = new NetworkTableLoader(network);
        StateTable table;
        if ((table = loader.load(getSyncLogger())) == null)
            return false;
        for (int i = 0; i <= 255; i++) {
            if (!quiet) {
                if (table.isSet(i)) {
                    SysEvent.logEvent(8, 0x2db, network.log, "unit at "
                        + Integer.toString(i));
                    network.getOrCreateApplication(getSyncLogger(), i);
                } else {
                    network.clearUnit(i);
                }
            }
            network.getUnitFlags().slots[i].pushHistory(table.states[i]);
        }

        network.updateOnlineStatus();

        return true;
    }

    /**
     * Type and version step. For each active, non-armed slot it asks the network to create the
     * unit with its type, then logs type, version, serial and catalog. An address that fails is
     * logged and skipped, and a stop request ends the loop early.
     */
    private void queryTypeVersions() {
        setStage(3);

        if (!checkNotAborted("Network sync aborted before type version queries."))
            return;

        for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++) {
            if (!checkNotAborted("Network sync aborted during type version queries."))
                return;

            String type = null;
            String version = null;
            String serialNumber = null;
            String catalogNumber = "{unknown}";

            if (!network.getUnitFlags().slots[i].isActive() ||
                network.getUnitFlags().slots[i].armed)
                continue;

            if (network.getUnit(i) != null) {
                type = network.getUnit(i).getUnitName();
                version = network.getUnit(i).getFirmwareVersion();
            }

            if (!network.createUnitWithType(getSyncLogger(), i, null, null, true) ||
                network.getUnit(i) == null) {
                logMessage(output, "address=" + Integer.toString(i)
                    + " error reading type and version");
                continue;
            }

            StatusTracker info = network.getUnitFlags().slots[i];
            CBusUnit unit = network.getUnit(i);

            // The slot's key and value take precedence over the unit's own name and firmware
            // version; the unit's values are used only when the slot entry is null.
            if (info != null) {
                type = info.key;
                version = info.value;
            } else if (unit != null) {
                type = unit.getUnitName();
                version = unit.getFirmwareVersion();
            }

            if (unit != null) {
                catalogNumber = unit.getPartName();
                serialNumber = unit.readSerial(getSyncLogger());

                // A unit that returns no serial is logged as "{none}"; a missing unit leaves the
                // serial null and the catalog at "{unknown}".
                if (serialNumber == null)
                    serialNumber = "{none}";
            }

            logMessage(output, "address=" + Integer.toString(i) + " type=" + type
                + " version=" + version + " serial=" + serialNumber + " catalog=" + catalogNumber);
        }
    }

    /**
     * Same loop as queryTypeVersions. It returns false only when the first check fails, and true
     * after a stop inside the loop, so callers cannot tell a stop from a finished run by the
     * result.
     */
    private boolean queryTypeVersionsChecked() {
        if (!checkNotAborted("Network sync aborted before type version queries."))
            return false;

        for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++) {
            if (!checkNotAborted("Network sync aborted during type version queries."))
                return true;

            String type = null;
            String version = null;
            String serialNumber = null;
            String catalogNumber = "{unknown}";

            if (!network.getUnitFlags().slots[i].isActive() ||
                network.getUnitFlags().slots[i].armed)
                continue;

            if (network.getUnit(i) != null) {
                type = network.getUnit(i).getUnitName();
                version = network.getUnit(i).getFirmwareVersion();
            }

            if (!network.createUnitWithType(getSyncLogger(), i, null, null, true) ||
                network.getUnit(i) == null) {
                logMessage(output, "address=" + Integer.toString(i)
                    + " error reading type and version");
                continue;
            }

            StatusTracker info = network.getUnitFlags().slots[i];
            CBusUnit unit = network.getUnit(i);

            if (info != null) {
                type = info.key;
                version = info.value;
            } else if (unit != null) {
                type = unit.getUnitName();
                version = unit.getFirmwareVersion();
            }

            if (unit != null) {
                catalogNumber = unit.getPartName();
                serialNumber = unit.readSerial(getSyncLogger());

                if (serialNumber == null)
                    serialNumber = "{none}";
            }

            logMessage(output, "address=" + Integer.toString(i) + " type=" + type
                + " version=" + version + " serial=" + serialNumber + " catalog=" + catalogNumber);
        }

        return true;
    }

    /**
     * Bridge step. Scanning from address 0, it syncs only the first non-armed unit that is a
     * BridgeUnit. Success sets the slot's phase to 1, so the unit stage only logs it, and failure
     * sets phase 2, which counts as an error at the finish. unitsSynced is reset whether or not
     * the step ran.
     */
    private void syncBridges() {
        setStage(5);

        if (checkNotAborted("Network sync aborted before synchronising bridges.")) {
            logMessage(output, "synchronising bridges");

            // Only the first bridge found is synchronised
            for (int bridgeIndex = 0; bridgeIndex < CBusNetwork.UNIT_COUNT
                && checkNotAborted("Network sync aborted while synchronising bridges."); bridgeIndex++) {
                if (!network.getUnitFlags().slots[bridgeIndex].armed) {
                    CBusUnit unit = network.getUnit(bridgeIndex);
                    if (unit != null && (unit instanceof BridgeUnit)) {
                        if (network.getOrCreateApplication(getSyncLogger(), bridgeIndex)) {
                            network.getUnitFlags().slots[bridgeIndex].phase = 1;
                            unit = network.getUnit(bridgeIndex);
                            if (!network.isInState(3) && unit != null)
                                unit.updateState(getSyncLogger());
                        } else {
                            network.getUnitFlags().slots[bridgeIndex].phase = 2;
                        }
                        break;
                    }
                }
            }
        }

        unitsSynced = 0;
    }

    /**
     * Same scan as syncBridges, but it returns whether the first bridge synced: true when none is
     * found, false on a stop request or a failed bridge.
     */
    private boolean syncBridgesChecked() {
        if (!checkNotAborted("Network sync aborted before synchronising bridges."))
            return false;

        logMessage(output, "synchronising bridges");

        for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++) {
            if (!checkNotAborted("Network sync aborted while synchronising bridges."))
                return false;
            if (!network.getUnitFlags().slots[i].armed) {
                CBusUnit unit = network.getUnit(i);
                if (unit != null && (unit instanceof BridgeUnit)) {
                    if (network.getOrCreateApplication(getSyncLogger(), i)) {
                        network.getUnitFlags().slots[i].phase = 1;
                        unit = network.getUnit(i);
                        if (!network.isInState(3) && unit != null)
                            unit.updateState(getSyncLogger());
                        return true;
                    } else {
                        network.getUnitFlags().slots[i].phase = 2;
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private int runUnitStage() {
        setStage(6);
        int result = syncNextUnit(stagePointer);
        checkNotAborted("Aborted during unit sync stage.");
        return result;
    }

    private void updateAllUnits() {
        for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++) {
            if (network.getUnit(i) != null)
                network.getUnit(i).updateState(getSyncLogger());
        }
    }

    /**
     * Scans forward from the given address. Inactive or armed slots are skipped. An active slot
     * with a non-zero phase (already handled by the PCI or bridge step) is counted and logged, and
     * the scan goes on. The first slot with phase 0 gets its application created and is synced,
     * then the scan stops. For example, with phase-0 units at 3 and 7, calls from 0, 4 and 8
     * return 4, 8 and then -4.
     */
    private synchronized int syncNextUnit(int address) {
        // Database tag updates run only when this config value equals "yes", ignoring case; any
        // other value, including the "no" default, disables them.
        String updateMode = network.getLocalConfig("unit-auto-update-db", "no");
        boolean autoUpdateDb = updateMode.equalsIgnoreCase("yes");

        int resultPointer;
        int i;
        for (i = address; i < CBusNetwork.UNIT_COUNT; i++) {
            StatusTracker tracker;
            if (!network.getUnitFlags().slots[i].isActive() ||
                network.getUnitFlags().slots[i].armed)
                continue;

            unitsSynced++;
            logMessage(output, "synchronizing unit " + Integer.toString(unitsSynced)
                + " of " + Integer.toString(network.getUnitCount())
                + " at address " + Integer.toString(i));

            if (network.getUnitFlags().slots[i].phase != 0) {
                logUnitInfo(i);
            } else {
                if (network.getOrCreateApplication(getSyncLogger(), i)) {
                    network.getUnitFlags().slots[i].phase = 1;

                    CBusUnit unit = network.getUnit(i);
                    if (unit != null && autoUpdateDb) {
                        logMessage(output, "updating database for unit " + Integer.toString(i));
                        try {
                            // A failed tag update is only logged; the unit still counts as synced
                            // with phase 1.
                            network.getProject().updateUnitTags(network, unit);
                        } catch (ProjectTagUpdateException e) {
                            logMessage(output, "Database update for unit " + Integer.toString(i)
                                + " failed (" + e.getMessage() + ")");
                        }
                    }

                    if (!quietMode && !network.isInState(3) && unit != null)
                        unit.updateState(getSyncLogger());
                } else {
                    logMessage(output, "Sync failed for unit " + Integer.toString(i));
                    tracker = network.getUnitFlags().slots[i];
                    // Phase 2 marks the slot as a sync failure, which the finish counts against
                    // the error threshold.
                    tracker.phase = 2;
                }

                logUnitInfo(i);
                // Moves past the unit just handled, so the returned pointer resumes the scan at
                // the next address.
                i++;
                break;
            }
        }

        if (i >= CBusNetwork.UNIT_COUNT)
            resultPointer = -4;
        else
            resultPointer = i;

        return resultPointer;
    }

    /**
     * Logs a unit's type, version and catalog, taken from the unit object when present and
     * otherwise from the slot's key and value with no catalog. Any null field is printed as
     * "[unknown]".
     */
    private void logUnitInfo(int address) {
        String type;
        String version;
        String catalog;

        CBusUnit unit = network.getUnit(address);
        if (unit != null) {
            type = unit.getUnitName();
            version = unit.getFirmwareVersion();
            catalog = unit.getPartName();
        } else {
            type = network.getUnitFlags().slots[address].key;
            version = network.getUnitFlags().slots[address].value;
            catalog = "[unknown]";
        }
        if (type == null)
            type = "[unknown]";
        if (version == null)
            version = "[unknown]";
        if (catalog == null)
            catalog = "[unknown]";
        logMessage(output, "address " + Integer.toString(address) + " type "
            + type + " version " + version + " catalog " + catalog);
    }

    private NetworkNode getNetwork() {
        return network;
    }

    private boolean isNetworkReady() {
        return network.isReady();
    }

    private int getPointer() {
        return stagePointer;
    }

    /**
     * Sets the pointer and logs its decoded form, as the end of each runSync pass does.
     */
    private void setPointer(int pointer) {
        if (stagePointer != pointer)
            stagePointer = pointer;

        String ptrStr = describePointer(pointer);
        SysEvent.logEvent(9, 999, network.log, "SyncPointer=" + ptrStr);
    }

    /**
     * Does nothing at the init pointer or once finished. Otherwise it sets the project link, fails
     * the sync without changing the network state, and notifies listeners with (3, 10). It then
     * puts the pointer back to init, so the running loop ends through the failed flag rather than
     * the pointer.
     */
    public final void halt() {
        if (stagePointer != POINTER_INIT && !isFinished()) {
            network.setProjectLink(getSyncLogger());
            markFailed("The sync in progress has been halted.");
            finishWithCodes(3, 10);
            stagePointer = POINTER_INIT;
        }
    }

    private void setUnitMmiPointer() {
        stagePointer = POINTER_UNIT_MMI;
    }

    /**
     * Acts only on a real change. It tells the network whether the sync is active (a non-zero
     * stage and a non-terminal pointer) and publishes the stage's name, so newStage must index
     * STAGE_NAMES.
     */
    private void setStage(int newStage) {
        if (stage != newStage) {
            stage = newStage;

            if (!isActive())
                network.markSyncIdle();
            else
                network.markSyncing();
            network.setSyncSubState(STAGE_NAMES[stage]);
        }
    }

    public final void onStart() {
    }

    private void resetState() {
        startTime = System.currentTimeMillis();
        syncStatus.state = 1;
        syncStatus.result = 0;
        failed = false;
        stagePointer = -6;
        outputLog.clear();
    }

    /**
     * Publishes a result. The status is set, then every listener's onChanged runs while the status
     * holds these codes. After that the cache is cleared and status, start and end times go back
     * to zero, so listeners must read the status during the callback. The event object is created
     * but not passed to them.
     */
    private void finishWithCodes(int state, int result) {
        syncStatus.state = state;
        syncStatus.result = result;

        new NetworkSyncFinishedEvent(this);
        for (Iterator i = listeners.iterator(); i.hasNext(); ((ChangeListener) i.next()).onChanged());

        outputLog.clear();

        syncStatus.state = 0;
        syncStatus.result = 0;
        startTime = 0L;
        endTime = 0L;
    }

    public final void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    private void notifyListeners() {
        new NetworkSyncFinishedEvent(this);
        // Notifies every listener without changing the status, so they see whatever syncStatus
        // currently holds.
        for (Iterator i = listeners.iterator(); i.hasNext(); ((ChangeListener) i.next()).onChanged());
    }

    @Override
    public final DebugStrings getDebugStrings() {
        DebugStrings strings = new DebugStrings();

        strings.add("Sync for network " + network.getNetworkAddress() + ":");

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // A zero time shows as "NA"; finishWithCodes zeroes both times, so both read "NA" after
        // any finish or failure.
        String startStr = startTime > 0L ?
            sdf.format(new Long(startTime)) : "NA";
        String endStr = endTime > 0L ?
            sdf.format(new Long(endTime)) : "NA";
        strings.add("Started:" + startStr + " Ended:" + endStr);
        strings.add(" Stage:" + STAGE_NAMES[stage] + " Pointer:"
            + describePointer(stagePointer));
        return strings;
    }

    private static String getStageName(int stage) {
        return STAGE_NAMES[stage];
    }

    /**
     * Appends a label for the named pointers, e.g. -98 becomes "-98 (failed)" and 0 "0 (zero)".
     * Other unit addresses such as 5 print as the bare number.
     */
    private static String describePointer(int ptr) {
        String str = Integer.toString(ptr);
        if (ptr == POINTER_FINISHED)
            str += " (finished)";
        else if (ptr == POINTER_FAILED)
            str += " (failed)";
        else if (ptr == POINTER_INIT)
            str += " (init)";
        else if (ptr == POINTER_APP_MMI)
            str += " (appmmi)";
        else if (ptr == POINTER_UNIT_MMI)
            str += " (unitmmi)";
        else if (ptr == POINTER_TYPE_VERSION)
            str += " (typever)";
        else if (ptr == POINTER_BRIDGE)
            str += " (bridge)";
        else if (ptr == POINTER_ZERO)
            str += " (zero)";
        return str;
    }

    public final void onStop() {
    }

    public final void onFinish() {
    }
}
