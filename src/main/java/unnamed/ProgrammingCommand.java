/*
 * Handles the PROGRAMMING command. It reads a session id, a write-protect token, a network
 * interface and an optional unit-info token, looks up the programming session by id, and asks that
 * session to create the unit. A null tokenizer or fewer than three tokens gives response 400. An
 * unknown session or a PPException gives 408, and success goes through reportSuccess. Every path
 * returns false.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPException;

import java.util.StringTokenizer;

public final class ProgrammingCommand extends FilteredCommand {


    //--------------------------------------------------------------------------------
    //
    //  @cgate
    //
    //  PROGRAMMING command
    //
    //--------------------------------------------------------------------------------


    //--------------------------------------------------------------------------------
    //
    //  Execute the filtered command.
    //
    //-------------------------------------------------------------------------------

    @Override
    protected final boolean execute(CommandContext cmdContext, StringTokenizer tokenizer, CommandSession cmdSession) {
        if (tokenizer == null) {
            cmdSession.setPendingResponse(400, null);
            return false;
        }
        String unitInfo = null;
        if (tokenizer.hasMoreTokens()) {
            String id = tokenizer.nextToken();
            if (tokenizer.hasMoreTokens()) {
                String WriteProtect = tokenizer.nextToken();
                if (tokenizer.hasMoreTokens()) {
                    String netInterface = tokenizer.nextToken();
                    // unitInfo stays null when only three tokens are given, and any tokens after
                    // the fourth are left unread.
                    if (tokenizer.hasMoreTokens()) unitInfo = tokenizer.nextToken();
                    // The lookup happens only after the arguments parse, so a short command line
                    // reports 400 even when its id is unknown.
                    UnitProgrammer unitProgrammer = ProgrammingRegistry.lookup(id);
                    if (unitProgrammer == null) {
                        cmdSession.setPendingResponse(408, "Programming session not found");
                        return false;
                    }
                    try {
                        unitProgrammer.createUnit(WriteProtect, netInterface, unitInfo);
                        reportSuccess(cmdSession);
                    } catch (PPException ppException) {
                        // The exception's own message becomes the 408 text.
                        cmdSession.setPendingResponse(408, ppException.getMessage());
                    }
                    return false;
                }
                cmdSession.setPendingResponse(400, null);
                return false;
            }
            cmdSession.setPendingResponse(400, null);
            return false;
        }
        cmdSession.setPendingResponse(400, null);
        return false;
    }
}
