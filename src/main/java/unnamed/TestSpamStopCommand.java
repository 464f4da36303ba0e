/*
 * Handles TEST_SPAM STOP. It reads an optional session id and stops every matching active
 * SpamSession, sending a 207 line for each. It ends with success, or with a 408 when nothing
 * matched.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Used to stop an active spam session.
 */
public final class TestSpamStopCommand
    extends Command
{
    public TestSpamStopCommand()
    {
        accessControl = new AccessLevel(5);
        name = "Stop an active generation session.";
        setHelpText(new String[]
                    {
                    "syntax: TEST_SPAM STOP [<session-id>]",
                    "Stop an active generation session.",
                    " <session-id> is the session to stop.  If not supplied, all sessions are stopped."});
    }
    
    
    @Override
    final protected boolean execute( CommandContext context, StringTokenizer args, CommandSession session )
    {

        int stopId;
        
        try {
            String string = this.nextArg( args );

            // The false flag lets the id be omitted. The loop below treats -1 as stop all, as the
            // help text describes for an omitted id.
            stopId = this.getInteger(string, session, "<session-id>", false );
            this.checkNoExtraArgs( args, session );
        }
        catch( Command.ArgException e ) {
            return false;
        }

        boolean found = false;

        // Sessions in the shared list are only stopped here, not removed from it.
        Vector activeList = SpamSession.getSessions();

        for (Iterator i = activeList.iterator(); i.hasNext(); ) {
            SpamSession spam = (SpamSession)i.next();

            // With id 7, only session 7 stops. With -1, every session stops and each one gets its
            // own 207 line.
            if (stopId == -1 || spam.getId() == stopId) {
                found = true;
                spam.stop();
                session.setPendingResponse(207, "stopped session " + spam.getId());
            }
        }
        if (found == false) {
            // A positive id that matched nothing means session not found. An id of 0 or below,
            // including -1, reports no active sessions.
            if (stopId > 0) {
                session.setPendingResponse(408, "session not found.");
            } else {
                session.setPendingResponse(408, "no active sessions.");
            }
            return false;
        }

        reportSuccess(session);
        return false;
    }
    
    static private String formatTimestamp( Date timestamp )    
    {
        if( timestamp != null ) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd-HHmmss");
            return fmt.format( timestamp );
        }
       
        return "";
    }
    
}
