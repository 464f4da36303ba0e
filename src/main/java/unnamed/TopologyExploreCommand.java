package unnamed;

import com.brinono.cgate.cbus.topology.TopologyException;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * TOPOLOGY EXPLORE: scans the networks reachable through the given interfaces, bridge by bridge,
 * and reports what it finds to the session.
 */
public final class TopologyExploreCommand extends Command {

    public TopologyExploreCommand() {
        accessControl = new AccessLevel(5);
        name = "Explore the network topology behind interfaces";
        setHelpText(new String[] {
                "syntax: TOPOLOGY EXPLORE <interface> [<interface> ...] [verbose]",
                "Scan the networks reachable through each interface (type:address, e.g. cni:127.0.0.1:10001)." });
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer args, CommandSession session) {
        Vector addresses = new Vector();
        boolean verbose = false;
        String arg;
        // "verbose" may appear anywhere and in any case; every other word is taken as an interface
        // address.
        while ((arg = nextArg(args)) != null) {
            if (arg.equalsIgnoreCase("verbose")) {
                verbose = true;
            } else {
                addresses.add(arg);
            }
        }
        if (addresses.isEmpty()) {
            reportMissingParam(session, "<interface>");
            return false;
        }
        try {
            // Blocks until every bridge of the scan has stopped, then removes the temporary
            // project.
            new TopologyExplorer().explore((String[]) addresses.toArray(new String[0]), session, verbose);
        } catch (TopologyException e) {
            // Failures raised by explore, including a temporary project that cannot be created,
            // give 408 with the message.
            session.setPendingResponse(408, e.getMessage());
            return false;
        }
        reportSuccess(session);
        return false;
    }
}
