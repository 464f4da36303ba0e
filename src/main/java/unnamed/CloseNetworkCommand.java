/*
 * Implements a command that closes one named network, or every network node from ProjectManager
 * when the argument is "*". All arguments are checked first, and any problem returns before
 * anything is closed. Each selected node is then closed in turn with an Address built from the
 * session, and each gets its own pending response: 200 on success, or 408 with the error text.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cmd.Command;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class CloseNetworkCommand extends Command {

    public CloseNetworkCommand() {
        accessControl = new AccessLevel(4);
        name = "Close a network in the current project, or all networks in all projects";
    }

    @Override
    protected final boolean execute(CommandContext globalContext, StringTokenizer parsedTokens, CommandSession session) {

        List nodes;

        try {
            String param = nextArg(parsedTokens);
            if (param == null) {
                reportMissingParam(session, "<network>");
                return false;
            }

            if (param.equals("*")) {

                // close all networks in all projects
                nodes = ProjectManager.getNetworkNodes();
                if (nodes.size() == 0) {
                    session.setPendingResponse(132, "no networks found");
                    return false;
                }

            }
            else {

                String nodeSpec = param;
                nodes = getObjectList(nodeSpec, session, "<network>", globalContext);
                if (nodes.size() == 0) {
                    session.setPendingResponse(401, null);
                    return false;
                }

            }

            checkNoExtraArgs(parsedTokens, session);

        }
        catch (Command.ArgException e) {
            return false;
        }

        Address cBusContext = new Address(session);
        Iterator i = nodes.iterator();

        while (i.hasNext()) {
            NetworkNode closeNode = (NetworkNode)i.next();
            // A failure on one node is reported, and the loop moves on, so the remaining nodes are
            // still closed.
            try {
                closeNode.closeNetwork(cBusContext);
                session.setPendingResponse(200, closeNode.log.getName());
            }
            catch (CBusNetworkException e) {
                String message = closeNode.log.getName() + ": " + e.getMessage();
                session.setPendingResponse(408, message);
            }
        }

        // Returns false on success and failure alike; results reach the client only through the
        // pending responses set above.
        return false;

    }

}
