/*
 * Schedules background synchronisation of registered networks on one scheduler thread launched by
 * start. Each pass of run first removes finished on-demand and background threads. It then starts
 * a background CompletionThread for each queued network whose sync is due, bounded by a global
 * pool size and a per-root-network gateway pool size. Registration, deregistration, getSyncer and
 * each scan all hold this object's monitor. notifyChange, or a finishing thread's onFinished,
 * wakes the scheduler early from its timed wait.
 */
package unnamed;

import com.brinono.cgate.cbus.sync.CBusNetworkSyncerRegistrationQueue;
import com.brinono.cgate.cbus.sync.CBusNetworkSyncerThreadVector;
import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.sys.SysEvent;

import java.util.Iterator;
import java.util.Vector;

public final class SchedulerHub implements CompletionListener, DebugStringsProvider, Runnable {

/**
 * Set by start; getInstance returns null until start has run.
 */
private static SchedulerHub instance = null;

/**
 * Holds entries for registered networks. Each entry records the network, its running background
 * thread or null, and a repeat flag that decides between requeueing and removal.
 */
private CBusNetworkSyncerRegistrationQueue queue;

/**
 * Holds threads started by the scheduler loop; their count is capped by globalPoolSize.
 */
private CBusNetworkSyncerThreadVector backgroundThreads;

/**
 * Holds threads created by getSyncer; a network with a thread here is not given a background sync.
 */
private CBusNetworkSyncerThreadVector demandThreads;

private static int minPoolSize = 1;

private static int maxPoolSize = 1000;

/**
 * Default maximum number of concurrent background syncs that share one root network, used when the
 * configured value cannot be parsed.
 */
private static int defaultGatewayPoolSize = 3;

private int gatewayPoolSize = SchedulerHub.defaultGatewayPoolSize;

private static int defaultGlobalPoolSize = 25;

private int globalPoolSize = SchedulerHub.defaultGlobalPoolSize;

private static int reservedCount;

private static int startupDelay = 2000;

private static int reservedInterval;

/**
 * Upper bound in milliseconds on the idle wait between scans; notifyChange ends the wait early.
 */
private static int waitInterval = 5000;

/**
 * Replaces any earlier instance and runs the scheduler loop on a new thread in the given group;
 * getInstance is useful only after this call.
 */
public static void start(ThreadGroup group) {
    instance = new SchedulerHub();
    Thread thread = new Thread(group, instance, "globalSyncTemplar");
    // The scheduler runs at priority 3, below the priority 4 given to the background sync threads
    // it starts.
    thread.setPriority(3);
    thread.start();
}

public static SchedulerHub getInstance() {
    return SchedulerHub.instance;
}

public SchedulerHub() {
    queue = new CBusNetworkSyncerRegistrationQueue();
    backgroundThreads = new CBusNetworkSyncerThreadVector();
    demandThreads = new CBusNetworkSyncerThreadVector();
    // Integer.parseInt throws NumberFormatException for a null or non-numeric value, so an absent
    // or malformed setting leaves the default of 25 in place.
    try {
        String key = "sync.global-pool-size";
        globalPoolSize = Integer
                .parseInt(CbusMemoryRequest.getConfigValue("sync.global-pool-size",
                        null));
    }
    catch(NumberFormatException e) {
        globalPoolSize = defaultGlobalPoolSize;
    }
    try {
        String key = "sync.gateway-pool-size";
        gatewayPoolSize = Integer
                .parseInt(CbusMemoryRequest.getConfigValue("sync.gateway-pool-size",
                        null));
    }
    catch(NumberFormatException e) {
        gatewayPoolSize = defaultGatewayPoolSize;
    }
}

@Override
public final void run() {
    // Delays the first scan during startup; an interrupt only cuts the delay short.
    try {
        Thread.sleep(SchedulerHub.startupDelay);
    }
    catch(InterruptedException e) {}
    while(true) {
        // The queue and thread vectors are scanned under this monitor, so a register or getSyncer
        // from another thread cannot change them mid-scan.
        synchronized(this) {
        // drop finished on-demand sync threads
        Iterator iterator = demandThreads.iterator();
        // A dead on-demand thread is removed, and its network is requeued in the registration
        // queue.
        while(iterator.hasNext()) {
            CompletionThread thread = (CompletionThread)iterator
                    .next();
            if(!thread.isAlive()) {
                SysEvent.debug("Templar found dead demand thread");
                ScheduleState task = thread.task;
                synchronized(this) {
                    iterator.remove();
                    queue.requeue(task);
                }
            }
        }
        // drop finished background sync threads
        iterator = backgroundThreads.iterator();
        // For a dead background thread, the queue entry is freed for a new thread. The entry is
        // then requeued when its repeat flag is set, or removed from the queue otherwise.
        while(iterator.hasNext()) {
            CompletionThread thread = (CompletionThread)iterator
                    .next();
            if(!thread.isAlive()) {
                SysEvent.debug("Templar found dead background thread");
                synchronized(this) {
                    ScheduleState task = thread.task;
                    iterator.remove();
                    RegisteredNetwork entry = queue.findEntry(task);
                    if(entry != null) {
                        entry.thread = null;
                        if(entry.repeat) {
                            queue.requeue(task);
                        }
                        else {
                            queue.removeSyncer(task);
                        }
                    }
                    else {
                        SysEvent
                                .debug("Templar cannot find a queued syncer for the dead background thread");
                    }
                }
            }
        }
        // start background syncs that are due, within the pool limits
        Vector requeued = new Vector();
        // The scan stops once the background pool is full; with globalPoolSize 25 and 25
        // background threads, no entry is examined.
        iterator = queue.iterator();
        while(iterator.hasNext() && backgroundThreads.size() < globalPoolSize) {
            RegisteredNetwork entry = (RegisteredNetwork)iterator.next();
            if(entry != null && entry.thread == null) {
                ScheduleState network = entry.network;
                if(hasGatewayCapacity(network)) {
                    // A sync is due only when all of these hold: the network has no on-demand
                    // thread, its interface state is running, it is not already in the sync state,
                    // auto phantom is enabled, and the time is strictly past nextSyncDue. With
                    // nextSyncDue at T, a scan at T starts nothing and a scan at T+1 ms starts a
                    // sync.
                    boolean due = false;
                    if(!demandThreads.contains(network)) {
                        if(network.configuration.getInterfaceState().equals("running")) {
                            if(!network.configuration.getStateName().equals("sync")) {
                                if(network.configuration.isAutoPhantomEnabled()
                                        && System.currentTimeMillis() > network.nextSyncDue
                                                .getTime()) due = true;
                            }
                        }
                    }
                    // The thread is created and linked to its entry under the monitor. The
                    // network's current sync record is reset before the thread starts.
                    if(due) {
                        SysEvent.debug("Templar starting new background thread");
                        CompletionThread thread;
                        synchronized(this) {
                            // The listener's onFinished wakes this loop as soon as the new
                            // thread finishes.
                            thread = backgroundThreads.createThread(network);
                            thread.addListener(this);
                            entry.thread = thread;
                            entry.repeat = true;
                        }
                        network.currentSync.reset();
                        thread.setPriority(4);
                        thread.start();
                        continue;
                    }
                }
                // An entry that was not started is kept for requeue when repeat is set, or dropped
                // through the iterator otherwise.
                synchronized(this) {
                    if(entry.repeat) requeued.add(network);
                    else iterator.remove();
                }
            }
        }
        // Requeueing happens after the scan, so the queue changes only through its iterator while
        // it is being walked.
        for(Iterator requeuedIterator = requeued.iterator(); requeuedIterator.hasNext();) {
            ScheduleState network = (ScheduleState)requeuedIterator.next();
            queue.requeue(network);
        }
        }
        // The monitor is released during the wait, so the synchronized methods can run. The wait
        // ends after waitInterval or on notifyChange.
        synchronized(this) {
            try {
                wait(SchedulerHub.waitInterval);
            }
            catch(InterruptedException e) {}
        }
        try {
            Thread.sleep(50L);
        }
        catch(InterruptedException e) {}
    }
}

private void waitForChange() {
    synchronized(this) {
        try {
            wait(waitInterval);
        }
        catch(InterruptedException e) {}
    }
    try {
        Thread.sleep(50L);
    }
    catch(InterruptedException e) {}
}

/**
 * Wakes the scheduler thread from its timed wait, so the next scan runs without waiting out the
 * interval.
 */
public final void notifyChange() {
    SysEvent.debug("Templar notifying of change");
    synchronized(this) {
        notify();
    }
    SysEvent.debug("Templar notify of change over");
}

/**
 * A null syncer returns false. A syncer already in the queue returns true without adding a
 * duplicate entry.
 */
public final synchronized boolean register(ScheduleState syncer) {
    if(syncer == null) return false;
    if(this.queue.findEntry(syncer) != null) return true;
    CBusNetworkSyncerRegistrationQueue rq = this.queue;
    RegisteredNetwork entry;
    (entry = new RegisteredNetwork(syncer)).repeat = true;
    // New entries carry repeat true, so after each background sync the scheduler requeues them
    // instead of removing them.
    rq.add(entry);
    SysEvent.logEvent(9, 999, null,
            "RegistrationQueue : added syncer for network " + syncer.configuration.getNetworkAddress());
    boolean registered;
    if(registered = entry != null) {
        SysEvent.debug("Templar registered background syncer for network " + syncer.configuration.getNetworkAddress());
        notifyChange();
    }
    return registered;
}

/**
 * Returns false for null or for a syncer that is not queued. Otherwise it requeues the entry and
 * wakes the scheduler, leaving the syncer registered.
 */
public final synchronized boolean unregister(ScheduleState syncer) {
    if(syncer == null) return false;
    if(queue.findEntry(syncer) == null) return false;
    queue.requeue(syncer);
    notifyChange();
    return true;
}

/**
 * Removes the syncer's queue entry and returns whether removeSyncer reported a removal; the
 * scheduler is woken only when something was removed.
 */
public final synchronized boolean deregister(ScheduleState syncer,
            boolean flag) {
    if(syncer == null) return false;
    boolean removed = false;
    RegisteredNetwork entry;
    if((entry = queue.findEntry(syncer)) != null) {
        removed = queue.removeSyncer(syncer);
    }
    if(removed) {
        SysEvent.debug("Templar deregistered background syncer for network " + syncer.configuration.getNetworkAddress());
        notifyChange();
    }
    return removed;
}

/**
 * Looks for an existing on-demand or background thread for the syncer's configuration before
 * creating anything, so repeated calls for one network share one thread.
 */
public final synchronized CompletionThread getSyncer(
            ScheduleState syncer) {
    if(syncer == null) return null;
    CBusNetworkSyncerThreadVector tv = demandThreads;
    CompletionThread demandThread;
    if((demandThread = tv.findThread(syncer.configuration)) != null)
        return demandThread;
    tv = backgroundThreads;
    CompletionThread backgroundThread;
    if((backgroundThread = tv.findThread(syncer.configuration)) != null)
        return backgroundThread;
    // A new on-demand thread gets this object as its listener but is not started here. While it
    // sits in demandThreads, the scheduler starts no background sync for that network.
    CompletionThread newThread;
    (newThread = demandThreads.createThread(syncer))
            .addListener(this);
    if(newThread != null) notifyChange();
    return newThread;
}

/**
 * Called by threads this class created when they finish, so dead threads are handled promptly
 * instead of at the next timed wake-up.
 */
@Override
public final void onFinished() {
    notifyChange();
}

private void reapBackgroundThreads() {
    Iterator iterator = backgroundThreads.iterator();
    while(iterator.hasNext()) {
        CompletionThread thread = (CompletionThread)iterator.next();
        if(!thread.isAlive()) {
            SysEvent.debug("Templar found dead background thread");
            synchronized(this) {
                ScheduleState task = thread.task;
                iterator.remove();
                RegisteredNetwork entry;
                if((entry = queue.findEntry(task)) != null) {
                    entry.thread = null;
                    if(entry.repeat) queue.requeue(task);
                    else queue.removeSyncer(task);
                }
                else SysEvent
                        .debug("Templar cannot find a queued syncer for the dead background thread");
            }
        }
    }
}

private void startDueSyncs() {
    Vector requeued = new Vector();
    Iterator iterator = queue.iterator();
    while(iterator.hasNext() && backgroundThreads.size() < globalPoolSize) {
        RegisteredNetwork entry = (RegisteredNetwork)iterator.next();
        if(entry != null && entry.thread == null) {
            ScheduleState network = entry.network;
            if(hasGatewayCapacity(network)) {
                boolean due = false;
                if(!demandThreads.contains(network)) {
                    if(network.configuration.getInterfaceState()
                            .equals("running")) {
                        if(!network.configuration.getStateName().equals("sync")) {
                            if(network.configuration.isAutoPhantomEnabled()
                                    && System.currentTimeMillis() > network.nextSyncDue
                                            .getTime()) due = true;
                        }
                    }
                }
                if(due) {
                    SysEvent.debug("Templar starting new background thread");
                    CompletionThread thread;
                    synchronized(this) {
                        thread = backgroundThreads.createThread(network);
                        thread.addListener(this);
                        entry.thread = thread;
                        entry.repeat = true;
                    }
                    network.currentSync.reset();
                    thread.setPriority(4);
                    thread.start();
                    continue;
                }
            }
            synchronized(this) {
                if(entry.repeat) requeued.add(network);
                else iterator.remove();
            }
        }
    }
    for(Iterator requeuedIterator = requeued.iterator(); requeuedIterator.hasNext();) {
        ScheduleState network = (ScheduleState)requeuedIterator.next();
        queue.requeue(network);
    }
}

private void reapDemandThreads() {
    Iterator iterator = demandThreads.iterator();
    while(iterator.hasNext()) {
        CompletionThread thread = (CompletionThread)iterator.next();
        if(!thread.isAlive()) {
            SysEvent.debug("Templar found dead demand thread");
            ScheduleState task = thread.task;
            synchronized(this) {
                iterator.remove();
                queue.requeue(task);
            }
        }
    }
}

// limits how many background syncs may run on the same root network
private boolean hasGatewayCapacity(ScheduleState syncer) {
    // Refuses capacity in three cases: the network has no configuration, its root network lookup
    // throws or yields null, or the syncer already has a background thread.
    NetworkNode cs;
    if((cs = syncer.configuration) == null) return false;
    NetworkNode networknode;
    try {
        networknode = cs.getRootNetwork();
    }
    catch(Exception e1) {
        return false;
    }
    if(networknode == null) return false;
    // Counts background threads whose root network is the same object. With gatewayPoolSize 3, two
    // such threads leave room for one more, and three refuse it.
    int count = 0;
    for(Iterator iterator = backgroundThreads.iterator(); iterator
            .hasNext();) {
        CompletionThread thread = (CompletionThread)iterator.next();
        ScheduleState task;
        if((task = thread.task) != null) {
            if(task == syncer) return false;
            NetworkNode taskConfig;
            NetworkNode taskRoot;
            if((taskConfig = task.configuration) != null
                    && (taskRoot = taskConfig.getRootNetwork()) != null
                    && taskRoot == networknode) count++;
        }
    }

    if(count >= gatewayPoolSize) {
        SysEvent.debug("Syncer local network already has too many networks syncing.");
        return false;
    }
    else return true;
}

private boolean isSyncDue(ScheduleState n) {
    if(demandThreads.contains(n)) return false;
    if(!n.configuration.getInterfaceState().equals("running"))
        return false;
    if(n.configuration.getStateName().equals("sync")) return false;
    if(!n.configuration.isAutoPhantomEnabled()) return false;
    if(System.currentTimeMillis() > n.nextSyncDue.getTime()) return true;
    else return false;
}

/**
 * Lists the queue size and each queued entry indented by two. It then lists the pool limit, both
 * thread counts, and each on-demand thread's task.
 */
@Override
public final DebugStrings getDebugStrings() {
    DebugStrings debugstrings;
    (debugstrings = new DebugStrings())
            .add("Sync Templar:");
    debugstrings.add("  Networks in background sync queue : "
            + queue.size());
    for(Iterator iterator = queue.iterator(); iterator
            .hasNext();) {
        RegisteredNetwork entry = (RegisteredNetwork)iterator.next();
        debugstrings.addAll(entry.getDebugStrings().indent(2));
    }

    debugstrings.add("  Maximum size of background sync pool : " + globalPoolSize);
    debugstrings.add("  Current background syncs : " + backgroundThreads.size());
    debugstrings.add("  Current on-demand syncs : " + demandThreads.size());
    for(Iterator demandIterator = demandThreads.iterator(); demandIterator.hasNext();) {
        CompletionThread thread = (CompletionThread)demandIterator
                .next();
        debugstrings.addAll(thread.task.getDebugStrings()
                .indent(2));
    }

    return debugstrings;
}

/**
 * Sizes outside minPoolSize to maxPoolSize, that is 1 to 1000, are ignored and leave the current
 * limit unchanged.
 */
private void setGlobalPoolSize(int size) {
    if(size >= minPoolSize && size <= maxPoolSize) {
        this.globalPoolSize = size;
    }
}

}
