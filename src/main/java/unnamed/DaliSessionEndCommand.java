/*
 * Removes a named session from the registry's active sessions. It replies 120 and success when the
 * session was there, and 501 with FAIL_CATASTROPHE when no session had that name.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

public final class DaliSessionEndCommand extends DaliSessionCommand {

    // dali session end <session-name>

    public DaliSessionEndCommand() {
        this.accessControl = new AccessLevel(1+4);
        this.setDescription ( "Ends an existing DALI session" );
        this.setHelpText(new String[] {
                "dali session end <session-name>",
                "ends an existing DALI session with specified name.",
                "note: end means remove from active sesssions list",
                "",
                "<session-name> any name that is currently active. no spaces allowed"
        });
    }

    @Override public final void parseArgs( CommandContext context, StringTokenizer args, CommandSession response ) throws ArgException {
        // Exactly one token is expected, the session name, and noMoreArgs rejects any extras.
        this.assertMinArgumentCount(args, response, 1);

        // <session-name>
        this.sessionName = this.argAsString(this.nextArg(args), response, "<session-name>");

        this.noMoreArgs(args, response);
    }

    @Override
    public final CbusDaliStatus execute(CommandContext context, CommandSession out) {
        // remove both looks up and deletes the entry, so a null result means the name was not
        // active and nothing changed.
        DaliSession s = this.sessionRegistry.sessions.remove(this.sessionName);
        if (s != null) {
            out.setPendingResponse(120, "ended session: " + this.sessionName);
            ok(out);
            return CbusDaliStatus.SUCCESS;
        }
        out.setPendingResponse(501,"session name does not exist: " + this.sessionName);

        return CbusDaliStatus.FAIL_CATASTROPHE;
    }
}
