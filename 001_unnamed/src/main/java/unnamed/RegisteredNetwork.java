package unnamed;

import com.brinono.cgate.debug.DebugStrings;

/**
 * This class is used to track which Networks, threads and Sync Controllers are registered.
 */
public final class RegisteredNetwork implements Debuggable {

    /**
     * Pairs a scheduler with its sync thread and a repeat flag for the manager's registry.
     */
    public RegisteredNetwork(SyncScheduler sync) {
        this.sync = sync;
    }
    public SyncScheduler sync; //the sync object
    SyncThread thread = null;  //the thread for the sync object
    public boolean repeat = false;     //if this sync object needs to be rescheduled

    public final DebugStrings getDebugStrings() {
        DebugStrings _s = new DebugStrings();
        String s = "Registered network ";
        s += sync.network.getId()+"/"+sync.network.name;
        // Reports whether a thread is attached and whether it is still running.
        s += (thread!=null)?" has a thread"+(thread.isAlive()?" which is alive":" which is not alive"):" has no thread";
        s += repeat?" and is set to repeat":" and is set to not repeat";
        _s.add(s);
        _s.addAll(sync.getDebugStrings().getStrings());
        return _s;
    }

    public final boolean isRepeat() {
        return repeat;
    }

    public final void setRepeat(boolean flag) {
        repeat = flag;
    }

    public final SyncScheduler getSync() {
        return sync;
    }

    private void setSync(SyncScheduler sync) {
        this.sync = sync;
    }

    public final SyncThread getThread() {
        return thread;
    }

    public final void setThread(SyncThread thread) {
        this.thread = thread;
    }
}
