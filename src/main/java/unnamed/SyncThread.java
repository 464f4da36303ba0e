/*
 * Thread that runs one scheduler's worker. run calls the worker's execute and then calls
 * onStateChanged on each registered listener. SyncScheduler.runSync starts this thread and waits
 * for it.
 */
package unnamed;

import com.brinono.cgate.cbus.sync.ThreadFinishedEvent;

import java.util.Vector;

/**
 * This Class represents the Thread on which a syncronization is happening.
 */
public final class SyncThread extends Thread {

    private Vector<StateListener2> listeners = new Vector<StateListener2>();
    public SyncScheduler sync;

    public SyncThread(SyncScheduler sync) {
        this.sync = sync;
    }

    public final SyncScheduler getSync() {
        return sync;
    }

    public final void run() {
        sync.controller.execute();
        notifyFinished();
    }

    public final void addListener(StateListener2 listener) {
        listeners.add(listener);
    }

    /**
     * Listeners added after notification has run are not called.
     */
    private synchronized void notifyFinished() {
        ThreadFinishedEvent event = new ThreadFinishedEvent(this);
        for (StateListener2 listener:listeners) {
            listener.onStateChanged();
        }
    }
}
