package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Respond positively to a command. This is for consumption by clients.
 */
final class OkCommand extends Command {

    /**
     * Custom constructor
     */
    OkCommand() {
        // Access level 1 is required to run this command.
        accessControl = new AccessLevel(1);
    }

    /**
     * Run the command.
     * @param args  the arguments remaining on the command line.
     * @param s the session into which responses should be written.
     */
    @Override
    protected final boolean execute(CommandContext c, 
                                    StringTokenizer args, CommandSession s) {
        // Answers 200 with no message text. It returns false like the other commands here.
        s.setPendingResponse(200, null);
        return false;
    }
}
