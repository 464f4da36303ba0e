/*
 * Takes the first token of the command as a programming-session id, looks that session up in
 * ProgrammingRegistry, calls resetToDefaults on it and reports success through the shared helper.
 * A null tokenizer or a missing token sets a 400 response. An unknown id or a PPException sets a
 * 408 response.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPException;

import java.util.StringTokenizer;

public final class EndSessionHandler extends FilteredCommand {

    @Override
    protected final boolean execute(CommandContext ctx,
            StringTokenizer st, CommandSession session) {
        String ids;
        UnitProgrammer unitProg;

        // Get the programming session id from the command

        if (st == null) {
            session.setPendingResponse(400, null);
            return false;
        }
        if (st.hasMoreTokens()) {
            ids = st.nextToken();
        }
        else {
            session.setPendingResponse(400, null);
            return false;
        }

        // Get the programming session

        unitProg = ProgrammingRegistry.lookup(ids);
        if (unitProg == null) {
            session.setPendingResponse(408,
                    "Programming session not found");
            return false;
        }
        try {
            unitProg.resetToDefaults();

            // Report success

            reportSuccess(session);
        }
        catch (PPException x) {
            session.setPendingResponse(408, x.getMessage());
        }
        // Every path returns false, so the outcome reaches the client only through the pending
        // response set on the session.
        return false;
    }
}
