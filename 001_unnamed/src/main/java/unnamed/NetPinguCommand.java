/*
 * Handles NET PINGU. It parses one network argument, reads MMI results from the first network the
 * argument resolves to, and reports the indices of the active entries as unit addresses. The reply
 * is a 302 line with the address list, followed by the command's ok reply. A network failure
 * instead gives a 408 with the message. runCommand returns false on every path.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.List;
import java.util.StringTokenizer;

public final class NetPinguCommand extends Command
{
    public NetPinguCommand() {
        super();
        this.accessControl = new AccessLevel(4);
        this.setDescription("Perform a quick single-MMI network ping returning a list of unit addresses");
        this.setHelpText(new String[] { "syntax: NET PINGU <net-address>", "Perform a quick single-MMI network ping returning a list of unit addresses", " <net-address> is a valid network address." });
    }
    
    @Override
    protected final boolean runCommand(final AccessContext accessContext, final StringTokenizer stringTokenizer, final Response response) {
        List networkList;
        try {
            networkList = this.argAsNetworkList(this.nextArg(stringTokenizer), response, "<network>", accessContext);
            this.noMoreArgs(stringTokenizer, response);
        }
        catch (ArgException ex) {
            return false;
        }
        // Unlike NET OPEN, emptiness is checked after noMoreArgs, so extra arguments are rejected
        // first.
        if (networkList.size() == 0) {
            response.respond(401, null);
            return false;
        }
        // Only the first resolved network is pinged; any others in the list are ignored.
        final CBusBaseNetwork cBusBaseNetwork = (CBusBaseNetwork) networkList.get(0);
        try {
            final MmiReader mmiReader = new MmiReader(cBusBaseNetwork);
            final MmiResults mmiResults = mmiReader.readMmi(accessContext.getSession2(), null, true);
            String s = null;
            final int n = mmiResults.size;
            // Walks every index below size and joins the active ones with ", ". For example,
            // active indices 1, 5 and 12 give "Units=1, 5, 12".
            for (int i = 0; i < n; ++i) {
                if (mmiResults.isActive(i)) {
                    if (s == null) {
                        s = Integer.toString(i);
                    }
                    else {
                        s = s + ", " + Integer.toString(i);
                    }
                }
            }
            response.respond(302, new StringBuilder().append("Units=").append(s).toString());
            // ok is sent only after the unit line and is skipped when readMmi throws.
            this.ok(response);
        }
        catch (CBusNetworkException ex2) {
            response.respond(408, new StringBuilder().append("net pingu failed: ").append(ex2.getMessage()).toString());
        }
        return false;
    }
}
