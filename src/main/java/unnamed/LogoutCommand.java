/*
 * Handles LOGOUT. logout resets the command session and replies 211 with the name of the access
 * level the reset session holds, and logCommand records the command as a system event.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.SysEvent;

/**
 * Execute the LOGOUT command.
 */
public final class LogoutCommand extends Command {
    public LogoutCommand() {
        this.accessControl = new AccessLevel(1);

    
        String[] helpText = {
                "Syntax:  LOGOUT",
                "Logs out of the current access level."
        };

        this.setHelpText(helpText);
    }

    /**
     * Do the actual logout and report the resulting access level.
     */
    
    public static boolean logout(CommandSession session, CmdSession cmdSession) {
        cmdSession.initSession();
        // The level name is read after initSession, so it reports the level the session has once
        // it is reset.
        session.setPendingResponse(211, AccessLevel.nameOf(cmdSession.session.id));
        
        return false;
    }
    
    @Override
    public final void logCommand(AppLogger logger, String line, CommandSession session) {
        SysEvent.logEvent(9, 761, logger, "Command: " + "LOGOUT");
    }
}
