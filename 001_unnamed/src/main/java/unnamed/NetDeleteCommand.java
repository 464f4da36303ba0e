/*
 * Removes a network definition through its project's network controller, answering NET DELETE. The
 * single argument is resolved to a list of networks, but only the first one is deleted. The
 * project is taken from that network rather than from the caller's directory. An open network
 * raises CBusNetworksOperatingException and is answered with 468, while other controller failures
 * get 408.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cbus.core.CBusNetworksOperatingException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.AccessContext;

import java.util.List;
import java.util.StringTokenizer;

public final class NetDeleteCommand extends Command {
    public NetDeleteCommand() {
        accessControl = new AccessLevel(4);
        setDescription("Delete a network definition in the current project");
        setHelpText(new String[]{"syntax: NET DELETE <name>", "Delete a network definition in the current project.", " <name> is a valid network name."});
    }

    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
        try {
            String str = nextArg(tokenizer);
            List networks = argAsNetworkList(str, response, "<network>", context);

            // Extra tokens are checked before the empty-list test, so a surplus argument is caught
            // even when no network matched.
            noMoreArgs(tokenizer, response);
            if (networks.size() == 0) {
                response.reply(401, null);
                return false;
            }

            Project project = ((CBusBaseNetwork)networks.get(0)).getProject();
            if (project == null)
                response.reply(408, "no project for this network");
            else {
                NetworkController controller = project.getNetworkController();
                if (controller == null)
                    response.reply(408, "no network controller for this project");
                else
                    try {
                        controller.deleteNetwork((CBusBaseNetwork)networks.get(0));
                        ok(response);
                        return false;
                    }
                catch (CBusNetworksOperatingException e) {
                    // This handler comes before the general one, so an open network keeps its own
                    // 468 reply rather than the general 408.
                    response.reply(468, "Can not delete open network: " + e.getMessage());
                    return false;
                }
                catch (CBusNetworksException e) {
                    response.reply(408, e.getMessage());
                }
            }
        }
        catch (ArgException e) {
            // Argument errors end the command with no reply written here.
            return false;
        }

        return false;
    }
}
