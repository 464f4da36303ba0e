/*
 * Tracks when the next network sync for one network node is due and keeps the outcome of the last
 * two syncs. The constructor ties a NetworkSync for the node to this object as its listener.
 * runSync blocks until a worker thread from SchedulerHub finishes, and onChanged records each
 * outcome and pushes the due time forward by a delay chosen from that outcome. The due time is one
 * Date changed in place, so references from getNextSyncDue follow later updates, except after
 * setNextSyncDue(null).
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.sys.CGateCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ScheduleState implements ChangeListener, DebugStringsProvider
{
    public NetworkNode configuration = null;
    public Date nextSyncDue = new Date();
    public NetworkSync currentSync;
    /**
     * previousSync holds the latest recorded outcome and nextPreviousSync the one before it; only
     * onChanged writes either.
     */
    private SyncStatus previousSync = new SyncStatus();
    private SyncStatus nextPreviousSync = new SyncStatus();

    public ScheduleState (final NetworkNode $config)
    {
        this.configuration = $config;
        this.currentSync = new NetworkSync (this.configuration);
        currentSync.addListener (this);
    }

    public final boolean startSyncIfDue ()
    {
        // Is the time gone?
        final CGateCalendar gc = new CGateCalendar ();
        // A due time already in the past is moved to now and the hub is told, before the
        // unregister/register decision below.
        if (this.nextSyncDue.getTime () < gc.getTimeInMillis ())
        {
            advanceSyncDue (0);
            SchedulerHub.getInstance().notifyChange ();
        }

        // Returns true if unregister succeeds; otherwise the result of register decides.
        if (SchedulerHub.getInstance().unregister (this)) return true;
        return SchedulerHub.getInstance().register (this);
    }

    public final boolean tryStartSync ()
    {
        return SchedulerHub.getInstance().deregister (this, false);
    }

    public final boolean runSync (final Address notify, final boolean report, final int stop)
    {
        // With no syncer from the hub, no sync starts and false is returned before any output is
        // attached.
        final CompletionThread worker = SchedulerHub.getInstance().getSyncer (this);

        if ( worker == null )
        {
            return false;
        }

        scheduleSync (notify, report, stop);

        try
        {
            // A worker that was already started throws IllegalThreadStateException, which is
            // ignored so the wait below still runs.
            worker.start ();
        }
        catch (final IllegalThreadStateException e)
        {
        }

        // Wait here for it to finish
        while (worker.isAlive ())
        {
            try
            {
                // Polls every 100 ms and ignores interrupts, so the caller blocks until the worker
                // ends.
                Thread.sleep (100);
            }
            catch (final InterruptedException e)
            {
            }
        }
        endSync ();
        // Success means the result recorded in previousSync is 1; it is only current if onChanged
        // ran during this sync.
        if (previousSync.result != 1) return false;
        return true;
    }

    protected final void stopSync ()
    {
        currentSync.reset ();
    }

    private void scheduleSync (final Address notify, final boolean report, final int duration)
    {
        this.currentSync.attachOutput (notify, report, duration);
    }

    private void endSync ()
    {
        this.currentSync.detachOutput ();
    }

    public final boolean isSyncing ()
    {
        return this.currentSync.runSync ();
    }

    public final boolean syncWith (final Address address)
    {
        return this.currentSync.startDiscovery (address);
    }

    public final boolean syncWithOption (final Address address, final boolean quiet)
    {
        // The address argument is not passed on; only quiet reaches syncUnits.
        return this.currentSync.syncUnits (quiet);
    }

    public final NetworkNode getConfiguration ()
    {
        return this.configuration;
    }

    public final void resetSync ()
    {
        this.currentSync.halt ();
    }

    public final void flushSync ()
    {
    }

    public final void setNextSyncDue (Date nextSyncDue)
    {
        if (nextSyncDue != null)
        {
            // Copying into the existing Date keeps shared references current; a null argument
            // instead swaps in a fresh Date of now without notifying the hub.
            this.nextSyncDue.setTime (nextSyncDue.getTime());
            SchedulerHub.getInstance().notifyChange ();
        }
        else
        {
            this.nextSyncDue = new Date ();
        }
    }

    public final void advanceSyncDue (final int duration)
    {
        final CGateCalendar gc = new CGateCalendar ();
        // Sets the due time to now plus duration milliseconds, so 600000 gives ten minutes ahead;
        // the hub is not notified here.
        gc.add (Calendar.MILLISECOND, duration);
        this.nextSyncDue.setTime (gc.getTimeInMillis ());
    }

    private void checkSyncDue ()
    {
        // Check to see if the next sync due has gone by in the past - if so move it into the future
        final CGateCalendar now = new CGateCalendar ();
        if (this.nextSyncDue.getTime () < now.getTimeInMillis ())
        {
            advanceSyncDue (0);
            SchedulerHub.getInstance().notifyChange ();
        }
    }

    private void scheduleNextSync ()
    {
        // Reschedule to run based on the this.previousSync.state

        int seconds;
        int noOfMillis;
        // sync-time is in seconds, default 1800 and at least 600: "300" becomes 600 seconds,
        // 600000 ms; values above 2147483 seconds overflow the int product, and a non-numeric
        // value throws NumberFormatException out of onChanged.
        noOfMillis = (seconds = Math.max (Integer.parseInt (this.configuration.getProperty ("sync-time", String.valueOf (1800))), 600)) * 1000;

        int delay = 600000;
        // State 0 or any unknown state waits ten minutes, states 1 and 2 wait the sync-time, and
        // state 3 waits five minutes.
        switch (this.previousSync.state)
        {
            case 0:
                delay = 600000;
                break;
            case 1:
            case 2:
                delay = noOfMillis;
                break;
            case 3:
                delay = 300000;
                break;
            default:
                break;
        }

        advanceSyncDue (delay);
    }

    public final boolean isSyncOverdue ()
    {
        // True only once the current time is strictly after the due time.
        if ( System.currentTimeMillis () > this.nextSyncDue.getTime () )
        {
            return true;
        }
        return false;
    }

    public final Date getNextSyncDue ()
    {
        return this.nextSyncDue;
    }

    //
    // Used to notify the schedule state that a new sync has occured
    //

    @Override
    public final void onChanged ()
    {
        // Update the previous Sync Status
        this.nextPreviousSync.state = this.previousSync.state;
        this.nextPreviousSync.result = this.previousSync.result;
        this.nextPreviousSync.startedAt  = this.previousSync.startedAt;
        this.nextPreviousSync.endedAt = this.previousSync.endedAt;

        // The older outcome is shifted into nextPreviousSync first so two generations are kept;
        // the end time is when this callback ran.
        this.previousSync.state = this.currentSync.getSnapshot ().status.state;
        this.previousSync.result = this.currentSync.getSnapshot ().status.result;
        this.previousSync.startedAt = this.currentSync.getSnapshot ().startTime;
        this.previousSync.endedAt = System.currentTimeMillis ();

        //Schedule the next sync
        scheduleNextSync ();
    }

    @Override
    public final DebugStrings getDebugStrings ()
    {
        final DebugStrings strings = new DebugStrings ();
        final CGateCalendar now = new CGateCalendar ();
        // Time stamps use 24-hour time followed by day-month-year.
        final SimpleDateFormat fmt = new SimpleDateFormat ("HH:mm:ss dd-MM-yyyy");

        strings.add ("Current Time: " + fmt.format (now.getTime ()));
        strings.add ("Next Sync due: " + fmt.format (this.nextSyncDue));
        strings.add ("Current Sync: " );
        strings.addAll (this.currentSync.getDebugStrings ());
        strings.add ("Previous Sync: " );
        strings.addAll (this.previousSync.getDebugStrings () );
        strings.add ("Next Previous Sync: " );
        strings.addAll (this.nextPreviousSync.getDebugStrings () );
        return strings;
    }

    public final void accept (final int state, final int result)
    {
    }

    public final void reject (final int state, final int result)
    {
    }
}
