/*
 * Thread that runs its task's current sync and then notifies the registered listeners.
 */
package unnamed;

import com.brinono.cgate.cbus.sync.ThreadFinishedEvent;

import java.util.Vector;

public final class CompletionThread extends Thread
{
    public ScheduleState task;
    private Vector listeners;
    
    public CompletionThread(final ScheduleState task) {
        super();
        this.listeners = new Vector();
        this.task = task;
    }
    
    public final ScheduleState getTask() {
        return this.task;
    }
    
    @Override
    public final void run() {
        // Listeners are not notified if runSync throws, because notification only follows a normal
        // return.
        this.task.currentSync.runSync();
        this.notifyFinished();
    }
    
    public final void addListener(final CompletionListener listener) {
        this.listeners.add(listener);
    }
    
    private synchronized void notifyFinished() {
        // Constructs a ThreadFinishedEvent for this thread, then calls each listener's onFinished
        // in the order the listeners were added.
        new ThreadFinishedEvent(this);
        for (final CompletionListener listener : (Vector<CompletionListener>)this.listeners) {
            listener.onFinished();
        }
    }
}
