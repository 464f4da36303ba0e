/*
 * Lists or changes the number of clocks enabled on the selected networks. The optional second
 * argument becomes a single code passed to each network's adjustClocks: either a clock count from
 * 1 to 10, or a negative value that means recover or list. Every network is processed in turn, and
 * progress is written through a shared ResponseSink.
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

public final class NetClocksCommand extends Command {
    public NetClocksCommand() {
        accessControl = new AccessLevel(4);
        setDescription("Optimise the number of clocks enabled on a network");
        setHelpText(new String[]{"syntax: NET CLOCKS <net-address> [<count>]", "Display and adjust the number of clocks enabled on a network.", " <net-address> is a valid network address.", " <count> is the number of clocks to enable, or ", "        'R' to recover one clock (on the gateway unit).", "        If not provided, will list the current clocks without change."});
    }

    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
        try {
            List<CBusBaseNetwork> networks = argAsNetworkList(nextArg(tokenizer), response, "<network>", context);

            if (networks.size() == 0) {
                response.reply(401, null);
                return false;
            }

            // -2 recovers one clock, -1 only lists the current clocks
            String str;
            int i;
            // The R match ignores case, so r and R both select recovery; any other token must be a
            // count from 1 to 10, so NET CLOCKS net 3 passes 3 to adjustClocks.
            if ((str = nextArg(tokenizer)) != null) {
                if (str.equalsIgnoreCase("R"))
                    i = -2;
                else
                    i = argAsInteger(str, response, "<count>", 1, 10, false);
            }
            else {
                i = -1;
            }

            noMoreArgs(tokenizer, response);

            CBusBaseNetwork net;
            ResponseSink sink = new ResponseSink(response);
            Iterator<CBusBaseNetwork> iterator = networks.iterator();
            while (iterator.hasNext()) {
                net = iterator.next();
                try {
                    // ok is sent only when adjustClocks returns true, so a false result leaves
                    // that network with no closing reply from here; an exception gives 408, and
                    // the loop goes on to the next network.
                    if (net.adjustClocks(sink, i))
                        ok(response);
                }
                catch (CBusNetworkException e) {
                    response.reply(408, e.getMessage());
                }

            }

        }
        catch (ArgException e) {
            return false;
        }

        return false;
    }
}
