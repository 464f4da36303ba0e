package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.sync.CBusNetworkSyncerRegistrationQueue;
import com.brinono.cgate.cbus.sync.CBusNetworkSyncerThreadVector;
import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.sys.SysEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Runs one maintenance loop that reaps finished demand and background threads, then starts
 * background syncs within a global limit and a limit for each base network.
 */
public final class SyncManager implements Runnable, StateListener2, Debuggable {
  /**
   * Set only by start(), so getInstance() returns null until start() has been called.
   */
  private static SyncManager                   instance          = null;
  /** Queue of syncers registered for background synchronisation. */
  private CBusNetworkSyncerRegistrationQueue   registrationQueue;
  /** Threads currently running background syncs. */
  private CBusNetworkSyncerThreadVector        backgroundSyncers;
  /** Threads currently running on-demand syncs. */
  private CBusNetworkSyncerThreadVector        demandSyncers;

  /**
   * These bounds apply only in setGlobalPoolSize; the values read in the constructor are not
   * clamped.
   */
  private static int                           MIN_POOL_SIZE     = 1;
  private static int                           MAX_POOL_SIZE     = 1000;

  // The maximum number of networks that can be syncing at once on one local network
  private static int                           DEFAULT_GATEWAY_POOL_SIZE = 3;
  /**
   * Compared with >= in canStartBackground, so 3 allows at most three background syncs sharing one
   * base network, and 0 or less blocks them all.
   */
  private int gatewayPoolSize    = DEFAULT_GATEWAY_POOL_SIZE;

  // The maximum number of networks that can be syncing / monitoring at once
  private static int                           DEFAULT_GLOBAL_POOL_SIZE = 25;
  /**
   * Only background threads count toward this limit; demand syncs are never counted.
   */
  private int globalPoolSize    = DEFAULT_GLOBAL_POOL_SIZE;

  private static int                           INITIAL_DELAY_MS  = 2000;
  // Time between background network tests
  private static int                           WAIT_TIMEOUT_MS   = 5000;

  /**
   * Each call replaces the instance and starts another loop thread.
   */
  public static void start(ThreadGroup parent) {
    instance = new SyncManager();
    Thread syncThread = new Thread(parent, instance, "globalSyncTemplar");
    syncThread.setPriority(3);
    syncThread.start();
  }

  public static SyncManager getInstance() {
    return instance;
  }
  
  public SyncManager() {
    registrationQueue = new CBusNetworkSyncerRegistrationQueue();
    backgroundSyncers = new CBusNetworkSyncerThreadVector();
    demandSyncers = new CBusNetworkSyncerThreadVector();
    
    // A missing or non-numeric value makes parseInt throw NumberFormatException, which falls back
    // to the default.
    try {
      globalPoolSize = Integer.parseInt(ParamRecallReader.getConfigValue(
          "sync.global-pool-size", null));
    } catch (NumberFormatException e) {
      globalPoolSize = DEFAULT_GLOBAL_POOL_SIZE;
    }
    
    try {
      gatewayPoolSize = Integer.parseInt(ParamRecallReader.getConfigValue(
          "sync.gateway-pool-size", null));
    } catch (NumberFormatException e) {
      gatewayPoolSize = DEFAULT_GATEWAY_POOL_SIZE;
    }
  }

  /** Thread entry point */
  @Override
  public final void run() {
    // An interrupt only shortens the delay; the loop starts either way.
    try {
      Thread.sleep(INITIAL_DELAY_MS);
    } catch (InterruptedException e) {
    }

    // The loop never exits. Reaping runs before starting so that freed pool slots and cleared
    // reg.thread fields are seen in the same pass.
    while (true) {
      // Have any demand threads died
      reapDemandThreads();
      // Have any background threads died
      reapBackgroundThreads();
      // Are we due to start a background thread on a syncer from the queue
      startBackgroundThreads();

      waitForChange();
    }
  }

  /*
   * Wait for some event to occur or for a certain time to pass using notify()
   * and wait()
   */
  private void waitForChange() {
    synchronized (this) {
      try {
        // A notify sent while the loop is not waiting is lost, so the timeout limits any missed
        // change to about five seconds.
        this.wait(WAIT_TIMEOUT_MS);
      } catch (InterruptedException e) {
      }
    }

    try {
      // Keeps passes at least 50 ms apart, however often notifyChange is called.
      Thread.sleep(50);
    } catch (InterruptedException e) {
    }
  }

  /**
   * Notifies the SyncTemplar that something has happened which might demand
   * action. The monitor may wake up due to this notification and run through the
   * maintenance loop.
   */
  public final void notifyChange() {
    SysEvent.logDebug("Templar notifying of change");
    synchronized (this) {
      // Only the loop thread waits on this monitor, so notify() is enough to wake it.
      this.notify();
    }
    SysEvent.logDebug("Templar notify of change over");
  }

  /**
   * Adds a syncer to the background registration queue.
   * 
   * @param sync the syncer to add.
   * @return true if the syncer is in the queue when the function returns.
   */
  public final synchronized boolean addBackgroundSyncer(SyncScheduler sync) {
    if (sync == null) {
      return false;
    }

    // Is the syncer in the registration queue already?
    RegisteredNetwork reg = registrationQueue.findSyncer(sync);
    if (reg != null) {
      // It's in the queue already, so there's nothing to do.
      return true;
    }

    // Not in the queue yet, add it.
    reg = new RegisteredNetwork(sync);
    // With repeat set, a finished background thread puts the syncer back in the queue instead of
    // dropping it.
    reg.repeat = true;
    registrationQueue.add(reg);
    SysEvent.logSignedEvent(9, 999,
        null, "RegistrationQueue : added syncer for network "
            + sync.network.name);
    SysEvent.logDebug("Templar registered background syncer for network "
            + sync.network.name);
    notifyChange();
    return true;
  }

  /**
   * Remove a syncer from the background registration queue.
   * 
   * @param sync the syncer to remove.
   * @return true if the syncer is in the queue and it has been moved to the end.
   */
  public final synchronized boolean removeBackgroundSyncer(SyncScheduler sync) {
    if (sync == null) {
      return false;
    }

    // Is the syncer in the registration queue already?
    RegisteredNetwork reg = registrationQueue.findSyncer(sync);
    if (reg == null) {
      // It's not in the queue, so there's nothing to do.
      return false;
    }

    // In the queue, so move it to the end.
    registrationQueue.requeueSyncer(sync);
    notifyChange();
    return true;
  }

  /**
   * De-register a background syncer
   * 
   * @param sync the syncer to deregister
   * @return true if the syncer was in the queue and it has been removed.
   */
  public final synchronized boolean deregisterBackgroundSyncer(
      SyncScheduler sync, boolean notify) {
    if (sync == null) {
      return false;
    }

    // Is the syncer in the registration queue already?
    boolean removed = false;
    RegisteredNetwork reg = registrationQueue.findSyncer(sync);
    if (reg != null) {
      removed = registrationQueue.removeSyncer(sync);
    }

    if (removed) {
      SysEvent.logDebug("Templar deregistered background syncer for network "
          + sync.network.name);
      // Alert the Templar that things have changed.
      notifyChange();
    }
    return removed;
  }

  /**
   * Start a new demand synchroniser, if the syncer has already been started,
   * return the already started syncer.
   * 
   * @param sync an instance of a syncer.
   * @return a network syncer thread, or null.
   */
  public final synchronized SyncThread getOrStartDemandSyncer(SyncScheduler sync) {
    if (sync == null) {
      return null;
    }

    // Find existing thread in demand queue
    SyncThread thread = demandSyncers.findThreadByNetwork(sync.network);
    if (thread != null) {
      // The syncer had been started, return the existing thread.
      return thread;
    }

    // Find existing thread in background queue.
    thread = backgroundSyncers.findThreadByNetwork(sync.network);
    if (thread != null) {
      // The syncer had been started, return the existing thread.
      return thread;
    }

    // No syncer started, start a demand syncer.
    thread = demandSyncers.addSyncerThread(sync);
    // Listening lets the thread's state changes wake the loop through onStateChanged.
    thread.addListener(this);

    // Alert the templar that things have changed.
    notifyChange();
    return thread;
  }

  /**
   * Handle a state change from a syncer thread.
   */
  @Override
  public final void onStateChanged() {
    // All we do here is notify the Templar of a change.
    notifyChange();
  }

  /**
   * Check through the background threads for threads that have stopped
   * executing, remove them from the background threads vector, and requeue them
   * to the registration queue.
   */
  private void reapBackgroundThreads() {
    // Have any background threads died, if so, put them back into the
    // RegisteredQueue.
    Iterator<SyncThread> i = this.backgroundSyncers.iterator();
    while (i.hasNext()) {
      SyncThread thread = i.next();
      if (!thread.isAlive()) {
        SysEvent.logDebug("Templar found dead background thread");
        // Move back the queue.
        synchronized (this) {
          // Remove and deregister the thread.
          SyncScheduler sync = thread.sync;
          i.remove();
          // Reinsert.
          RegisteredNetwork reg = this.registrationQueue.findSyncer(sync);
          // Clearing reg.thread makes the entry eligible to start again; a non-repeating entry is
          // dropped instead.
          if (reg != null) {
            reg.thread = null;
            if (reg.repeat) {
              this.registrationQueue.requeueSyncer(sync);
            } else {
              this.registrationQueue.removeSyncer(sync);
            }
          } else {
             SysEvent.logDebug("Templar cannot find a queued syncer for the dead background thread");
          }
        }
      }
    }
  }

  /**
   * Start new background threads up to the maximum pool size if any of the
   * registered syncers are due to be syncronised.
   */
  private synchronized void startBackgroundThreads() {
    // Are there any syncers that should start.
    Vector<SyncScheduler> requeueNetworksVector = new Vector<SyncScheduler>();
    // The pool size is checked on every step, so the scan stops as soon as the pool is full and
    // later entries keep their places.
    for (Iterator<RegisteredNetwork> i =
        this.registrationQueue.iterator(); i.hasNext()
        && this.backgroundSyncers.size() < this.globalPoolSize;) {
      RegisteredNetwork reg = i.next();
      if (reg != null && reg.thread == null) {
        // There's a syncer registered which isn't currently running.
        SyncScheduler sync = reg.sync;

        // canStartBackground runs first and rejects a null network, which isEligibleForSync then
        // dereferences.
        if (canStartBackground(sync) && isEligibleForSync(sync)) {
          // The syncer is ready to run, start it.
          SysEvent.logDebug("Templar starting new background thread");
          SyncThread thread;
          synchronized (this) {
            // Add the thread to the vector of background threads.
            thread = this.backgroundSyncers.addSyncerThread(sync);
            thread.addListener(this);
            // reg.thread is set under the lock before start(), so the next scan cannot start a
            // second thread for this entry.
            reg.thread = thread;
            reg.repeat = true;
          }
          sync.controller.prepare();
          // Start the new thread.
          thread.setPriority(Thread.NORM_PRIORITY - 1);
          thread.start();
        } else {
          // The syncer is not ready to run - requeue it.
          synchronized (this) {
            if (reg.repeat) {
              requeueNetworksVector.add(sync);
            } else {
              // A non-repeating entry that is not ready is removed rather than retried.
              i.remove();
            }
          }
        }
      }
    }
    // Move syncers that won't be run this cycle to the end of the queue.
    for (Iterator<SyncScheduler> i = requeueNetworksVector.iterator(); i.hasNext();) {
      SyncScheduler sync = i.next();
      this.registrationQueue.requeueSyncer(sync);
    }
  }

  /**
   * Check the demand threads for threads that have stopped executing and remove
   * them from the vector.
   */
  private synchronized void reapDemandThreads() {
    // Have any demand threads died, if so, set them up to move to the
    // background queue.
    Iterator<SyncThread> i = this.demandSyncers.iterator();
    while (i.hasNext()) {
      SyncThread thread = i.next();
      if (!thread.isAlive()) {
        SysEvent.logDebug("Templar found dead demand thread");
        // Move back the queue.
        SyncScheduler sync = thread.sync;
        synchronized (this) {
          // Remove this thread.
          i.remove();
          // Reinsert.
          this.registrationQueue.requeueSyncer(sync);
        }
      }
    }
  }

  /**
   * Check to make sure that the local network is not already syncing too many
   * networks in the background.
   * 
   * @param testSync the syncer to start.
   * @return boolean true if ok, false to skip
   */
  private boolean canStartBackground(SyncScheduler testSync) {
    // Example: with gatewayPoolSize 3, two existing syncs on the same base network give a count of
    // 2 and the start is allowed, while three give 3 and it is refused.
    int gatewayConnCount = 0;
    // Check if the network that we're running
    // is attached to a gateway we are already connected to...
    if (testSync.network == null) {
      return false;
    }

    CBusBaseNetwork testSyncNet;
    try {
      // A failure to resolve the base network skips this syncer for the current pass.
      testSyncNet = testSync.network.getBaseNetwork();
    } catch (Exception e) {
      return false;
    }
    if (testSyncNet == null) {
      return false;
    }

    /*
     * Do not start if the syncer already has a background thread; count the
     * existing background syncers on the same local network.
     */
    for (Iterator<SyncThread> existingSyncIter = this.backgroundSyncers.iterator(); existingSyncIter
        .hasNext();) {
      SyncThread currThread = existingSyncIter.next();

      SyncScheduler loopCurrSync = currThread.sync;
      if (loopCurrSync == null) {
        continue;
      }
      if (loopCurrSync == testSync) {
        // We want to start a background thread on a syncer that has already been
        // started...
        return false;
      }
      ClockSyncNetwork loopCurrSyncNet = loopCurrSync.network;
      if (loopCurrSyncNet == null) {
        continue;
      }

      CBusBaseNetwork currNet = loopCurrSyncNet.getBaseNetwork();
      // Base networks are matched by identity, not by equals().
      if (currNet != null && currNet == testSyncNet) {
        gatewayConnCount++;
      }
    }

    if (gatewayConnCount >= gatewayPoolSize) {
      SysEvent
          .logDebug("Syncer local network already has too many networks syncing.");
      return false;
    }
    return true;
  }
  
  private boolean isEligibleForSync(SyncScheduler sched) {
    // If the network is currently being synced by a demand mode
    // background monitoring is skipped for this connection
    if (this.demandSyncers.contains(sched)) {
      return false;
    }
    // Don't sync unless the network is running
    if (!sched.network.status.equals("running")) {
      return false;
    }
    // Don't sync if the network is currently being synced
    if (sched.network.getSubStatus().equals("sync")) {
      return false;
    }
    // Don't sync if syncing is not allowed for the network
    if (!sched.network.syncAllowed) {
      return false;
    }
    // Sync only if the next sync date is overdue
    if (System.currentTimeMillis() > sched.nextSyncDue.getTime()) {
      return true;
    }
    return false;
  }
  
  @Override
  public final DebugStrings getDebugStrings() {
    DebugStrings dbg = new DebugStrings();
    dbg.add("Sync Templar:");
    dbg.add("  Networks in background sync queue : "
        + this.registrationQueue.size());
    for (Iterator<RegisteredNetwork> i =
        this.registrationQueue.iterator(); i.hasNext();) {
      RegisteredNetwork reg = i.next();
      dbg.addAll(reg.getDebugStrings().indent(2));
    }

    dbg.add("  Maximum size of background sync pool : " + this.globalPoolSize);
    dbg.add("  Current background syncs : " + this.backgroundSyncers.size());
    dbg.add("  Current on-demand syncs : " + this.demandSyncers.size());
    for (Iterator<SyncThread> i = this.demandSyncers.iterator(); i.hasNext();) {
      SyncThread thread = i.next();
      dbg.addAll(thread.sync.getDebugStrings().indent(2));
    }
    return dbg;
  }

  /**
   * Set the maximum number of concurrent background syncs. Will ensure that the
   * parameter is set to a reasonable value.
   * 
   * @param poolSize int
   */
  private void setGlobalPoolSize(int poolSize) {
    // Out-of-range values are ignored, so the previous size stays; the accepted range is 1 to 1000
    // inclusive.
    if (poolSize >= MIN_POOL_SIZE && poolSize <= MAX_POOL_SIZE) {
      this.globalPoolSize = poolSize;
    }
  }

  /** Returns the next sync due dates of the queued syncers that are not running. */
  private ArrayList<Date> getScheduledTimes() {
    // Running entries and entries with no due date are left out, and the dates follow queue order.
    ArrayList<Date> dl = new ArrayList<Date>();
    for (Iterator<RegisteredNetwork> i =
        this.registrationQueue.iterator(); i.hasNext();) {
      RegisteredNetwork reg = i.next();
      if (reg != null && reg.thread == null) {
        SyncScheduler sync = reg.sync;
        if (sync.nextSyncDue != null) {
          dl.add(sync.nextSyncDue);
        }
      }
    }

    return dl;
  }

}
