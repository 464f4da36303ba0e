/*
 * Answers every call with status 204 and no message text, needs access level 1, and returns true.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

final class AckCommand extends Command {
    AckCommand() {
        super();
        accessControl = new AccessLevel(1);
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer args, CommandSession session) {
        session.setPendingResponse(204, null);
        return (true);

    }

}
