/*
 * Schedules and runs clock syncs for one network. Each scheduler keeps the time the next sync is
 * due, the outcomes of the last two syncs, and a worker created in its constructor. Queuing and
 * thread lookup go through the SyncManager singleton. When the worker reports a change,
 * onSyncStateChanged records the outcome from the worker's stage tracker, and scheduleNextSync
 * sets the next due time from that state. For a completed sync, the due time comes from
 * ScheduleCalculator, using the sync-free periods, the other networks' sync times and a padding
 * read from project properties.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.sys.CGateCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class SyncScheduler implements SyncListener, Debuggable
{

    public ClockSyncNetwork network = null; //the owning Network
    public Date nextSyncDue = new Date();   //the time the next sync is due

    private SyncState lastSync = new SyncState();
    private SyncState priorSync = new SyncState();

    /**
     * the worker that performs the sync for this network
     */
    public SyncWorker controller;

    /**
     * The worker gets this scheduler as its listener, so its state changes come back to
     * onSyncStateChanged.
     */
    public SyncScheduler(ClockSyncNetwork network) {
        this.network = network;
        controller = new DefaultSyncWorker(network);
        controller.setListener(this);
    }

    /**
     * Queues a sync, bringing an overdue due time forward to now
     */
    public final boolean scheduleSync() {
        CGateCalendar now = new CGateCalendar();
        // An overdue due time is reset to now and the manager is asked to reschedule before
        // queuing. The result is true if the scheduler is already queued, otherwise whatever
        // enqueue returns.
        if (getNextSyncDue().getTime() < now.getTimeInMillis()) {
            delayNextSync(0);
            SyncManager.getInstance().reschedule();
        }
        return SyncManager.getInstance().isQueued(this) ? true : SyncManager.getInstance().enqueue(this);
    }

    public final boolean requestSync() {
        // With no SyncManager instance this returns true and queues nothing.
        return SyncManager.getInstance() != null ? SyncManager.getInstance().enqueue(this, false) : true;
    }

    /**
     * Returns false if the manager holds no thread for this scheduler. If the thread was already
     * started, start throws IllegalThreadStateException, which is ignored, so the caller just
     * waits on the running thread. The result is true only if lastSync.result is 1, a value copied
     * from the worker's tracker by onSyncStateChanged.
     */
    public final boolean runSync(ResponseSink sink, boolean fullSync, int masterNumber) {
        SyncThread thread = SyncManager.getInstance().findThread(this);
        if (thread == null) return false;
        controller.start(sink, fullSync, masterNumber);
        try {
            thread.start();
        } catch (IllegalThreadStateException ltse) {
        }
        // Blocks the caller, polling every 100 ms until the thread ends; interrupts are swallowed
        // and polling goes on.
        while (thread.isAlive()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        controller.finish();
        return lastSync.result == 1;
    }

    protected final void stopSync() {
        controller.stop();
    }

    private void prepareSync(ResponseSink sink, boolean fullSync, int masterNumber) {
        controller.start(sink, fullSync, masterNumber);
    }

    private void finishSync() {
        controller.finish();
    }

    public final boolean isSyncing() {
        // The result is the return value of the worker's execute, the same call SyncThread.run
        // makes.
        return controller.execute();
    }

    /**
     * Call this method if there is a sink waiting to be given a response.
     *
     * @param sink will be used to inform the called synch responses
     */
    public final boolean queueSync(ResponseSink sink) {
        return controller.queue(sink);
    }

    /**
     * Queues a sync for the given context; the sink is not passed on to the worker.
     */
    public final boolean queueSyncWith(CommandContext _context, ResponseSink sink, boolean fullSync) {
        return controller.queueWith(_context, fullSync);
    }

    public final ClockSyncNetwork getNetwork() {
        return network;
    }

    public final void abortSync() {
        controller.cancel();
    }

    public final void onIdle() {

    }

    public final void setNextSyncDue(Date next) {
        // A non-null time is copied into the existing Date, so anyone holding the reference from
        // getNextSyncDue sees the change. Null replaces the Date with the current time and does
        // not call reschedule.
        if (next != null) {
            this.nextSyncDue.setTime(next.getTime());
            SyncManager.getInstance().reschedule();
        }
        else {
            this.nextSyncDue = new Date();
        }
    }

    /**
     * Sets the due time to now plus millis, changing the existing Date in place; it does not
     * reschedule. For example, 300000 puts the due time five minutes ahead.
     */
    public final void delayNextSync(int millis) {
        CGateCalendar now = new CGateCalendar();
        now.add(CGateCalendar.MILLISECOND, millis);
        nextSyncDue.setTime(now.getTimeInMillis());
    }

    private void resetIfOverdue() {
        CGateCalendar now = new CGateCalendar();
        if (getNextSyncDue().getTime() < now.getTimeInMillis()) {
            delayNextSync(0);
            SyncManager.getInstance().reschedule();
        }
    }

    private void scheduleNextSync() {
        // Delay by the last state: failed retries in 5 minutes, synced uses the padded
        // calculation, syncing waits 6 hours (21,600,000 ms, which fits in an int), idle waits 10
        // minutes, and any other code waits 5 minutes.
        switch (lastSync.state) {
            case 3: // failed
                delayNextSync(5 * 60 * 1000);
                break;
            case 2: // synced
                scheduleWithPadding();
                break;
            case 1: // syncing
                delayNextSync(6 * 60 * 60 * 1000);
                break;
            case 0: // idle
                delayNextSync(10 * 60 * 1000);
                break;
            default:
                delayNextSync(5 * 60 * 1000);
        }
    }

    /**
     * Schedules the next sync accounting for sync-free periods and the other
     * networks in the project.
     */
    private void scheduleWithPadding() {
        // Parse sync-free periods for use in the calculator
        ArrayList syncFreePeriods = ScheduleCalculator.parsePeriods(
                network.getProperty("sync.sync-free.periods", ""));

        // Build list of the other networks' sync times in the project
        ArrayList<CGateCalendar> others = getOtherSyncTimes();

        // Compute padding and delegate to the calculator
        int paddingMs = computePaddingMillis();
        CGateCalendar now = new CGateCalendar();
        // The calculator returns a delay in milliseconds from now, which becomes the next due
        // time.
        int delay = ScheduleCalculator.computeNextRun(
                now, network.getPeriodMillis(), syncFreePeriods, others, paddingMs);

        delayNextSync(delay);
    }

    // Returns the sync times of the other networks in the project.
    private ArrayList<CGateCalendar> getOtherSyncTimes() {
        ArrayList<CGateCalendar> others = new ArrayList<CGateCalendar>();

        for (CBusBaseNetwork net : network.getProject().getNetworks()) {
            // The owning network is skipped by identity; times that are null or not positive count
            // as unset and are left out.
            if (net != network) {
                Date t = net.getSyncTime();
                if (t != null && t.getTime() > 0) {
                    others.add(new CGateCalendar(t));
                }
            }
        }

        return others;
    }

    // Computes the padding offset in ms based on config and the number of networks in the project.
    private int computePaddingMillis() {
        // Padding is on unless the property is set to something other than "yes", compared without
        // regard to case.
        boolean enabled = network.getProject()
                .getProperty("sync.padding.enabled", "yes")
                .equalsIgnoreCase("yes");

        if (!enabled) return 0;

        int numNetworks = network.getProject().getNetworks().size();
        // A project with no networks gets no padding.
        if (numNetworks == 0) return 0;

        // The property is in seconds: the default 3600 gives 3,600,000 ms. A non-numeric value
        // makes parseInt throw NumberFormatException.
        int syncTimeMs = Integer.parseInt(
                network.getProject().getProperty("sync-time", "3600")) * 1000;

        double factor = Double.parseDouble(
                network.getProject().getProperty("sync.padding.sync-time-factor", "0.75"));
        // The factor is held to the range 0.1 to 1.0; for example, 1.5 becomes 1.0 and 0.05
        // becomes 0.1.
        if (factor > 1.0) factor = 1.0;
        if (factor < 0.1) factor = 0.1;

        // The minimum and maximum are also in seconds: the defaults 5 and 300 give 5000 and 300000
        // ms.
        int minMs = Integer.parseInt(
                network.getProject().getProperty("sync.padding.minimum", "5")) * 1000;

        int maxMs = Integer.parseInt(
                network.getProject().getProperty("sync.padding.maximum", "300")) * 1000;

        return ScheduleCalculator.clampedShare(syncTimeMs, factor, numNetworks, minMs, maxMs);
    }

    public final boolean isSyncDue() {
        long now = System.currentTimeMillis();
        long due = getNextSyncDue().getTime();
        // Strictly later: a due time equal to now does not count as due yet.
        if (now > due) {
            return true;
        }
        return false;
    }

    public final Date getNextSyncDue() {
        return nextSyncDue;
    }

    public final void onSyncProgress(int stateCode, int resultCode) {
    }

    @Override
    public final void onSyncStateChanged() {
        // Fields are copied rather than objects swapped, so each of the two SyncState instances
        // keeps its identity. The last sync then takes its state, result and start time from the
        // worker's tracker, and its end time is now, before the next due time is set from the new
        // state.
        priorSync.state = lastSync.state;
        priorSync.result = lastSync.result;
        priorSync.startTime = lastSync.startTime;
        priorSync.endTime = lastSync.endTime;
        lastSync.state = controller.getStageTracker().syncState.state;
        lastSync.result = controller.getStageTracker().syncState.result;
        lastSync.startTime = controller.getStageTracker().startTime;
        lastSync.endTime = System.currentTimeMillis();
        scheduleNextSync();
    }

    public final void onSyncAbort(int id1, int id2) {
    }

    @Override
    public final DebugStrings getDebugStrings() {
        DebugStrings _s = new DebugStrings();
        CGateCalendar now = new CGateCalendar();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy");
        _s.add("Current Time: "+formatter.format(now.getTime()));
        _s.add("Next Sync due: "+formatter.format(nextSyncDue));
        _s.add("Current Sync: ");
        _s.addAll(controller.getDebugStrings().getStrings());
        _s.add("Previous Sync: ");
        _s.addAll(lastSync.getDebugStrings().getStrings());
        _s.add("Next Previous Sync: ");
        _s.addAll(priorSync.getDebugStrings().getStrings());
        return _s;
    }
}
