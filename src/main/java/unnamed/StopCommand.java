/*
 * Command that asks the session to stop a backgrounded command identified by the first token.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

final class StopCommand extends Command
{
    StopCommand() {
        super();
        // Access level 3 is passed to the base command's access control.
        this.accessControl = new AccessLevel(3);
        super.setHelpText(new String[] { "Syntax:  STOP <command-id>", "Stops a backgrounded command if the command can be stopped", " <command-id> is the id of the command to be stopped." });
    }
    
    @Override
    protected final boolean execute(final CommandContext commandContext, final StringTokenizer stringTokenizer, final CommandSession commandSession) {
        if (!stringTokenizer.hasMoreTokens()) {
            // Without an id, the syntax line is reported as the error.
            reportErrorMessage(commandSession, helpText[0]);
        }
        else {
            final String nextToken;
            if ((nextToken = stringTokenizer.nextToken()) == null) {
                commandSession.setPendingResponse(401, null);
            }
            else {
                try {
                    commandSession.requestStop(nextToken);
                }
                catch (Exception ex) {
                    // Any exception from requestStop becomes a 408 response carrying its message;
                    // every path returns false.
                    commandSession.setPendingResponse(408, "Stop failed: " + ex.getMessage());
                }
            }
        }
        return false;
    }
}
