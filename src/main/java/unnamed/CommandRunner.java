/*
 * Runs one AbstractCommand's send on whatever thread calls run. A CBusCommandException is stored
 * instead of thrown, and finished is raised when send returns or fails. Callers poll isFinished,
 * and getGroups collects the task's non-null reply objects.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

import java.util.ArrayList;

public class CommandRunner implements Runnable {

    protected AbstractCommand task;
    private CBusCommandException error = null;
    public boolean finished = false;

    public CommandRunner(AbstractCommand task) {
        this.task = task;
    }

    @Override
    public void run() {
        finished = false;
        try {
            task.send();
        } catch(CBusCommandException e) {
            error = e;
        }
        finished = true;
    }

    private void runTask() {
        finished = false;
        try {
            task.send();
        } catch(CBusCommandException e) {
            error = e;
        }
        finished = true;
    }
    private AbstractCommand getTask() {
        return (task);
    }

    public final boolean isFinished() {
        return (finished);
    }
    private CBusCommandException getError() {
        return (error);
    }

    /**
     * Copies only the non-null entries of the task's reply array, in order, so a null slot is
     * skipped and the list can be shorter than the array.
     */
    protected final ArrayList getGroups() {
        CommandReply groups[] = task.getParamObjects();
        ArrayList used = new ArrayList();
        int max = groups.length;
        for(int i = 0; i < max; i++)
            if(groups[i] != null)
                used.add(groups[i]);

        return (used);
    }
}
