/*
 * Handles NET RENAME. It resolves the network, reads the new name and an optional nofixrefs flag,
 * then checks the new name against the controller's name map. The network is renamed, rekeyed in
 * the map, and its interface address is rewritten. Bridge networks' interface addresses are
 * rewritten the same way unless fixRefs is off.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cbus.net.CBusBridgeNetwork;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;

public final class NetRenameCommand extends Command
{
    public NetRenameCommand() {
        super();
        this.accessControl = new AccessLevel(4);
        this.setDescription("Change the network name of the given network");
        this.setHelpText(new String[] { "syntax: NET RENAME <net-address> <new-name> [\"nofixrefs\"]", "Change a network name.", " <net-address> is a valid network name.", " <new-name> is the new network name", " \"nofixrefs\" (optional) prevents the command from changing bridge definitions", " in other networks in this project to support the new network name." });
    }
    
    /**
     * Renames the first matching network. Unless the optional "nofixrefs" token is given, bridge
     * interface addresses that refer to the old name are rewritten. Validation failures become 408
     * with the message.
     */
    @Override
    protected final boolean runCommand(final AccessContext accessContext, final StringTokenizer stringTokenizer, final Response response) {
        List networkList = null;
        String s = null;
        // Bridge references are rewritten by default, and turned off only when the third argument
        // matches nofixrefs.
        boolean fixRefs = true;
        try {
            networkList = this.argAsNetworkList(this.nextArg(stringTokenizer), response, "<network>", accessContext);
            s = this.argAsString(this.nextArg(stringTokenizer), response, "<new-name>");
            fixRefs = !this.argEqualsConstant(this.nextArg(stringTokenizer), response, "[nofixrefs]", "nofixrefs", true);
            this.noMoreArgs(stringTokenizer, response);
        }
        catch (ArgException ex) {
            return false;
        }
        // An empty network list gives 401 with no text.
        if (networkList.size() == 0) {
            response.respond(401, null);
            return false;
        }
        final CBusBaseNetwork cBusBaseNetwork = (CBusBaseNetwork) networkList.get(0);
        final NetworkController networksForContext;
        // Stops when no network controller is available for this access context.
        if ((networksForContext = this.getNetworksForContext(response, accessContext)) == null) {
            return false;
        }
        try {
            final Response response2 = response;
            final String s2 = s;
            final CBusBaseNetwork cBusBaseNetwork2 = cBusBaseNetwork;
            final NetworkController networkController = networksForContext;
            // All three checks run before anything changes, so a thrown error leaves the name and
            // both collections as they were.
            if (cBusBaseNetwork2 == null) {
                throw new CBusNetworksException("Network not found");
            }
            if (s2 == null) {
                throw new CBusNetworksException("No new network name");
            }
            // Renaming a network to its current name also fails here, since that name is already a
            // key.
            if (networkController.networksByName.containsKey(s2)) {
                throw new CBusNetworksException("New name is in use");
            }
            final CBusBaseNetwork cBusBaseNetwork3 = cBusBaseNetwork2;
            final String oldName = cBusBaseNetwork2.name;
            // The name map is rekeyed after setName: the old key is removed and the same network
            // is stored under the new name. The in-use check above keeps this put from overwriting
            // another network.
            cBusBaseNetwork2.setName(s2);
            networkController.networksByName.remove(oldName);
            networkController.networksByName.put(s2, cBusBaseNetwork2);
            // The old name segment in the network's own interface address is replaced. A false
            // result sends 120, but the rename still stands.
            if (!cBusBaseNetwork2.changeInterface(DaliSubCommandSteps.replacePathSegment(oldName, s2, cBusBaseNetwork2.getInterfaceAddress()))) {
                response2.respond(120, new StringBuilder().append("Interface not changed for network ").append(s2).append(" because it is open").toString());
            }
            // Bridge networks refer to the renamed network in their interface address
            final Enumeration<CBusBaseNetwork> elements = networkController.networks.elements();
            while (elements.hasMoreElements()) {
                final CBusBaseNetwork cBusBaseNetwork4 = elements.nextElement();
                final CBusBaseNetwork cBusBaseNetwork5 = cBusBaseNetwork4;
                // Skips the renamed network itself, already handled above, and every non-bridge
                // network. With nofixrefs the loop still walks every network but changes nothing.
                if (fixRefs && !s2.equals(cBusBaseNetwork4.name) && cBusBaseNetwork5 instanceof CBusBridgeNetwork) {
                    // A successful change skips the notice. A refused one sends 120 naming that
                    // bridge, and the loop goes on.
                    if (cBusBaseNetwork5.changeInterface(DaliSubCommandSteps.replacePathSegment(oldName, s2, cBusBaseNetwork5.getInterfaceAddress()))) {
                        continue;
                    }
                    response2.respond(120, new StringBuilder().append("Interface not changed for network ").append(cBusBaseNetwork5.name).append(" because it is open").toString());
                }
            }
            // ok is sent even when some interface changes were refused.
            this.ok(response);
            return false;
        }
        catch (CBusNetworksException ex2) {
            response.respond(408, ex2.getMessage());
            return false;
        }
    }
}
