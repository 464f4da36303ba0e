/*
 * Accepts any arguments at level 4 access and does nothing; unlike the other commands here,
 * execute returns true.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

final class NoOpCommand extends Command {

    NoOpCommand() {
        this.accessControl = new AccessLevel(4);
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession session) {
        return true;
    }


}
