/*
 * Wraps one Command2 so it can run on its own thread. run calls execute and stores any
 * CBusCommandException instead of rethrowing it. It then marks the wrapper completed and signals
 * the command, whether or not execute succeeded. Callers check isCompleted and can read the
 * non-null responses through getPackets.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;

import java.util.ArrayList;

/**
 * Runs a command, recording its completion and any error it raised.
 */
public class CommandRunnable implements Runnable
{
    Command2 command;
    private CBusCommandException error = null;
    public boolean completed = false;

    public CommandRunnable( final Command2 command ) {
        this.command = command;
    }

    @Override
    public void run()
    {
        runCommand();
    }

    private void runCommand()
    {
        // Reset first so that a rerun reports incomplete until execute returns or throws.
        this.completed = false;
        try
        {
            command.execute();
        }
        catch ( CBusCommandException e )
        {
            error = e;
            log( "Runnable command failed: " + command.getCommandText() + ": " + e.getMessage() );
        }
        // Set on both the success and the failure path, so completed means finished, not
        // succeeded.
        this.completed = true;
        command.signalCompletion(); // set the response event
        logCompleted();
    }

    private Command2 getCommand()
    {
        return command;
    }

    public final boolean isCompleted()
    {
        return completed;
    }

    private CBusCommandException getError()
    {
        return error;
    }

    protected final ArrayList<CBusResponse> getPackets()
    {
        CBusResponse[] list = command.getResponses();
        ArrayList<CBusResponse> newList = new ArrayList<CBusResponse>();

        for (int i = 0; i < list.length; i++) {
            // Null slots in the response array are skipped, e.g. [r1, null, r2] yields a list of
            // two.
            if (list[i] != null) {
                newList.add(list[i]);
            }
        }
        return newList;
    }

    private void logCompleted()
    {
        log( "Runnable command completed: " + command.getCommandText());
    }

    private static void log( final String msg )
    {
        SysEvent.log( 9, 753, null, msg );
    }
}
