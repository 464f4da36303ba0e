/*
 * Adds a network definition to the project that owns the caller's directory, answering NET CREATE.
 * The command needs a name, a type and an interface address, and any further tokens are passed on
 * as one options string. The project's network controller creates the network, and its failures
 * become 408 replies.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class NetCreateCommand extends Command {
    public NetCreateCommand() {
        accessControl = new AccessLevel(4);
        setDescription("Create a new network definition in the current project");
        setHelpText(new String[]{"syntax: NET CREATE <name> <type> <interface-address> [<options>]", "Create a new network definition in the current project.", " <name> is a valid network name.", " <type> is the interface type (such as serial, cni, bridge, ..)", " <interface-address> is the address of the port for this network", " <options> (optional) depend on the network type."});
    }

    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
        // Fewer than three tokens, or no tokenizer at all, is rejected with a bare 400 before any
        // project lookup.
        if ((tokenizer == null) || (tokenizer.countTokens() < 3)) {
            response.reply(400, null);
            return false;
        }

        String name = tokenizer.nextToken();
        String type = tokenizer.nextToken();
        String interfaceAddress = tokenizer.nextToken();

        String options = null;
        try {
            Project project = ProjectRegistry.findProject(context.getDirectory());
            NetworkController controller = project.getNetworkController();
            // A project without a controller gets a 408 and then falls through to the final return
            // false.
            if (controller == null)
                response.reply(408, "no network controller for this project");
            else {
                // Options are read only once a controller exists, taking whatever tokens remain
                // after the interface address.
                options = remainingArgsAsString(tokenizer);

                controller.createNetwork(name, type, interfaceAddress, options);
                ok(response);
                return false;
            }
        }
        catch (ProjectException e) {
            response.reply(408, e.getMessage());
            return false;
        }
        catch (CBusNetworksException e) {
            response.reply(408, e.getMessage());
            return false;
        }

        return false;
    }
}
