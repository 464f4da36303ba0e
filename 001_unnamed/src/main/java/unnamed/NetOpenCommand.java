/*
 * Handles NET OPEN. The single argument is resolved to a list of networks for the caller's access
 * context, and each network in that list is opened in turn through one shared ResponseSink. Every
 * network gets its own reply line, so one argument can produce several results. runCommand returns
 * false on every path.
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

public final class NetOpenCommand extends Command
{
    public NetOpenCommand() {
        super();
        this.accessControl = new AccessLevel(4);
        this.setDescription("Open a network in the current project");
        this.setHelpText(new String[] { "syntax: NET OPEN <net-address>", "Open a network.", " <net-address> is a valid network address." });
    }
    
    @Override
    protected final boolean runCommand(final AccessContext accessContext, final StringTokenizer stringTokenizer, final Response response) {
        final List networkList;
        try {
            // An empty list is answered with 401 and no text before noMoreArgs runs, so extra
            // trailing arguments go unreported in that case.
            if ((networkList = this.argAsNetworkList(this.nextArg(stringTokenizer), response, "<network>", accessContext)).size() == 0) {
                response.respond(401, null);
                return false;
            }
            this.noMoreArgs(stringTokenizer, response);
        }
        catch (ArgException ex) {
            return false;
        }
        // One sink wraps the response for all opens, so output from each open reaches the same
        // caller.
        final ResponseSink responseSink = new ResponseSink(response);
        final Iterator<CBusBaseNetwork> iterator = networkList.iterator();
        while (iterator.hasNext()) {
            final CBusBaseNetwork cBusBaseNetwork = iterator.next();
            // Each open is tried on its own. A CBusNetworkException becomes a 408 with the address
            // and message, and the loop carries on. For example, networks A and B where A fails
            // yield a 408 for A, then a 200 for B.
            try {
                cBusBaseNetwork.open(responseSink);
                response.respond(200, cBusBaseNetwork.address.format());
            }
            catch (CBusNetworkException ex2) {
                response.respond(408, new StringBuilder().append(cBusBaseNetwork.address.format()).append(": ").append(ex2.getMessage()).toString());
            }
        }
        return false;
    }
}
