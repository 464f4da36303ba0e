package unnamed;

import com.brinono.cgate.cbus.deploy_queue.TaskGroupSummary;
import com.brinono.cgate.cbus.programmer.ProgrammerState;
import com.brinono.cgate.cbus.programmer.ProgrammerTransitionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The deployment queue of the "deploy_queue" commands: programmers (task groups) queued to run
 * one after another. A worker thread takes the next pending programmer, starts it and waits until
 * it stopped or failed; it then stays in the queue as completed or failed until it is deleted or
 * retried.
 */
public final class DefaultCodec implements Runnable
{
    /**
     * Created lazily by getInstance under the class lock, so every caller shares one queue.
     */
    private static DefaultCodec instance = null;

    /** the programmers waiting to run, in queue order; those drained out of it leave the queue */
    public final LinkedBlockingQueue<Programmer> pendingQueue = new LinkedBlockingQueue<Programmer>()
    {
        // Entries drained out of the pending queue also leave members, so draining removes
        // programmers from the queue itself, not only from the waiting list.
        @Override
        public int drainTo(Collection<? super Programmer> c)
        {
            // The drained entries go into a local list first so that members can be updated before
            // the caller's collection receives them.
            List<Programmer> drained = new ArrayList<Programmer>();
            int n = super.drainTo(drained);
            members.removeAll(drained);
            c.addAll(drained);
            return n;
        }
    };

    /** every programmer in the queue, in the order added */
    private final Vector<Programmer> members = new Vector<Programmer>();

    /** the programmer the worker runs, or null */
    private volatile Programmer current = null;

    /**
     * Started once by the first add and never replaced, since run never returns; as a daemon it
     * does not keep the JVM alive.
     */
    private Thread worker = null;

    private final LogListener logger = SysEventLoggerHolder.INSTANCE;

    public static synchronized DefaultCodec getInstance()
    {
        if (instance == null)
            instance = new DefaultCodec();
        return instance;
    }

    public final void log(String message)
    {
        // With no logger instance, messages are dropped.
        if (logger != null)
            logger.write("[deploy_queue] " + message);
    }

    public final synchronized boolean contains(Programmer programmer)
    {
        return members.contains(programmer);
    }

    /** queues the programmer; the worker starts it when the ones before it are done */
    public final synchronized void add(Programmer programmer)
    {
        members.add(programmer);
        pendingQueue.add(programmer);
        log("add: " + programmer.name);
        if (worker == null)
        {
            worker = new Thread(this, "DeployQueue");
            worker.setDaemon(true);
            worker.start();
        }
    }

    /** takes the programmer out of the queue, stopping it first when it is the one running */
    public final synchronized boolean removeProgrammer(Programmer programmer)
    {
        // members decides whether the programmer is in the queue; the pendingQueue removal does
        // nothing once the worker has taken it.
        if (!members.remove(programmer))
            return false;
        pendingQueue.remove(programmer);
        // Only the running programmer is stopped; finished ones are just dropped.
        if (programmer == current)
            stop(programmer);
        log("remove: " + programmer.name);
        return true;
    }

    private void stop(Programmer programmer)
    {
        ProgrammerState s = programmer.getState();
        // Only RUNNING or PAUSED programmers get STOP. A failed stop is logged and the removal
        // still goes ahead.
        if (s == ProgrammerState.RUNNING || s == ProgrammerState.PAUSED)
        {
            try
            {
                programmer.transition(ProgrammerTransitionType.STOP);
            }
            catch (Exception e)
            {
                log("stop failed: " + programmer.name + ": " + e.getMessage());
            }
        }
    }

    private boolean isDone(Programmer p)
    {
        // Done means neither running nor waiting; a pending programmer already in ERROR is not
        // taken.
        return p != current && !pendingQueue.contains(p);
    }

    /** takes the failed task groups out of the queue and returns them */
    public final synchronized Vector<Programmer> getFailedTaskGroups()
    {
        return take(ProgrammerState.ERROR);
    }

    /** takes the completed task groups out of the queue and returns them */
    public final synchronized Vector<Programmer> getCompletedTaskGroups()
    {
        return take(ProgrammerState.STOPPED);
    }

    /** takes every task group out of the queue (stopping the running one) and returns them */
    public final synchronized Vector<Programmer> getAllTaskGroups()
    {
        // Copied before clearing so the caller still receives every programmer.
        Vector<Programmer> all = new Vector<Programmer>(members);
        pendingQueue.clear();
        if (current != null)
            stop(current);
        members.clear();
        log("removeAllTaskGroups: " + all.size());
        return all;
    }

    private Vector<Programmer> take(ProgrammerState state)
    {
        Vector<Programmer> selection = new Vector<Programmer>();
        // Iterates over a copy because members is changed inside the loop.
        for (Programmer p : new ArrayList<Programmer>(members))
        {
            if (isDone(p) && p.getState() == state)
            {
                members.remove(p);
                selection.add(p);
            }
        }
        log("remove " + state + " task groups: " + selection.size());
        return selection;
    }

    public final synchronized List<TaskGroupSummary> getSummaries()
    {
        List<TaskGroupSummary> list = new ArrayList<TaskGroupSummary>();
        // Snapshot of the waiting order; for example, the third waiting programmer gets position
        // 2, and anything not waiting gets -1.
        List<Programmer> pending = new ArrayList<Programmer>(pendingQueue);
        for (Programmer p : members)
        {
            String where;
            int position = pending.indexOf(p);
            if (position >= 0)
                where = "pending";
            else if (p == current)
                where = "running";
            else if (p.getState() == ProgrammerState.ERROR)
                where = "failed";
            else
                where = "completed";
            list.add(new TaskGroupSummary(p.name, p.getStateName(), where, position));
        }
        return list;
    }

    /** the worker: runs the pending programmers one at a time */
    @Override
    public final void run()
    {
        // Never ends; an interrupt while waiting just retries take.
        while (true)
        {
            Programmer next;
            try
            {
                next = pendingQueue.take();
            }
            catch (InterruptedException e)
            {
                continue;
            }
            // Set before starting so removeProgrammer can find and stop the running programmer.
            current = next;
            log("start: " + next.name);
            try
            {
                // Only INIT programmers are started; any other state is waited on as it stands.
                if (next.getState() == ProgrammerState.INIT)
                    next.transition(ProgrammerTransitionType.START);
                // Polls every 200 ms until the programmer reaches STOPPED or ERROR.
                while (current == next && next.getState() != ProgrammerState.STOPPED
                        && next.getState() != ProgrammerState.ERROR)
                {
                    Thread.sleep(200);
                }
            }
            catch (InterruptedException e)
            {
                // the programmer keeps running; the queue moves on
            }
            catch (Exception e)
            {
                log("start failed: " + next.name + ": " + e.getMessage());
                // Any other failure while starting or waiting marks the programmer failed so the
                // queue can move on.
                next.transitionToError(e);
            }
            log("done: " + next.name + " " + next.getState());
            // Cleared only after the programmer is done, so isDone and getSummaries then count it
            // as finished.
            current = null;
        }
    }
}
