/*
 * Flushes the objects of a single network, answering NET FLUSH with ok, or with a 408 that carries
 * the network's error.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.List;
import java.util.StringTokenizer;

public final class NetFlushCommand extends Command {
    public NetFlushCommand() {
        accessControl = new AccessLevel(4);
        setDescription("Flush the objects for the given network");
        setHelpText(new String[]{"syntax: NET FLUSH <net-address>", "Flush the objects from a network.", " <net-address> is a valid network address."});
    }

    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
        try {
            String str = nextArg(tokenizer);
            List networks = argAsNetworkList(str, response, "<network>", context);

            // Surplus tokens are checked before the emptiness test, and when the argument matches
            // several networks only the first is flushed.
            noMoreArgs(tokenizer, response);
            if (networks.size() == 0) {
                response.reply(401, null);
                return false;
            }

            CBusBaseNetwork network = (CBusBaseNetwork)networks.get(0);
            try {
                // The network passes itself as the flush argument, and the explicit Object cast
                // fixes which flush signature is chosen at compile time.
                network.flush((Object) network);
                ok(response);
            }
            catch (CBusNetworkException e) {
                response.reply(408, e.getMessage());
            }
        }
        catch (ArgException e) {
            return false;
        }

        return false;
    }
}
