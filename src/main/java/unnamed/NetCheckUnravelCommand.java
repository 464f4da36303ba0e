/*
 * Keeps the NET CHECK_UNRAVEL command registered only to turn it away: whatever arguments arrive,
 * it replies 400 and points to net checkunit.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class NetCheckUnravelCommand extends Command {
    public NetCheckUnravelCommand() {
        accessControl = new AccessLevel(4);
        setDescription("Test a network as to whether an unravel is required");
        setHelpText(new String[]{"syntax: NET CHECK_UNRAVEL <net-address> <mmi-count> [ NORESET ] [<retries>]", "Ttest a network to see if an unravel is required.", " <net-address> is a valid network address.", " <mmi-count> is the number of mmi operations to perform", " <retries> (optional) is the number of command retries before failure"});
    }

    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
        // The tokenizer is never read, so the syntax in the help text has no effect and every
        // input gets the same reply.
        response.reply(400, "This command is obsolete.  Please use 'net checkunit' instead.");
        return false;
    }
}
