/*
 * Closes networks and reports each one by its address. A * argument gathers every network in every
 * project and answers 132 if there are none. Any other argument is resolved against the caller's
 * context and answers 401 if nothing matches. Each network is closed through a shared ResponseSink
 * and answered with 200 or 408.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class NetCloseCommand extends Command {
    public NetCloseCommand() {
        accessControl = new AccessLevel(4);
        setDescription("Close a network in the current project, or all networks in all projects");
    }

    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
        try {
            String str = nextArg(tokenizer);
            List networks;
            if (str == null) {
                // Checking for null first keeps the equals call below from running on a missing
                // argument.
                syntaxErrorMissingParam(response, "<network>");
                return false;
            }

            if (str.equals("*")) {
                networks = ProjectRegistry.getAllNetworks();

                if (networks.size() == 0) {
                    response.reply(132, "no networks found");
                    return false;
                }
            }
            else {
                networks = argAsNetworkList(str, response, "<network>", context);
                if (networks.size() == 0) {
                    response.reply(401, null);
                    return false;
                }
            }

            noMoreArgs(tokenizer, response);

            ResponseSink sink = new ResponseSink(response);
            Iterator<CBusBaseNetwork> iterator = networks.iterator();
            while (iterator.hasNext()) {
                CBusBaseNetwork network = iterator.next();
                try {
                    network.close(sink);
                    // Replies are sent per network, so one failing close does not stop the rest;
                    // the error line is prefixed with that network's address.
                    response.reply(200, network.address.toAddressString());
                }
                catch (CBusNetworkException e) {
                    response.reply(408, network.address.toAddressString() + ": " + e.getMessage());
                }
            }
        }
        catch (ArgException e) {
            return false;
        }

        return false;
    }
}
