/*
 * Sends a learn request for one application and group on a network, answering NET LEARN. Four
 * arguments are parsed in order: network, application number, grade and group. The last three are
 * bounded to 0 to 255, and the grade is further limited to the learn operations listed in the help
 * text. A LearnRequest built from the caller's command context and stamped with the caller's
 * origin carries them to the first matching network.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.List;
import java.util.StringTokenizer;

public final class NetLearnCommand extends Command {
    public NetLearnCommand() {
        accessControl = new AccessLevel(4);
        setDescription("Enable or disable learn command for given network and application");
        setHelpText(new String[]{"syntax: NET LEARN <net-address> <app-number> <grade> <group>", "Return a list of networks defined in the current project.", " <net-address> is the address of the network", " <app-number> is the application to send the command for", " <grade> is the learn operation to perform given as an integer:", "   init relay $1", "   init dim   $2", "   cancel     $80", "   exit relay $81", "   exit dim   $82", "   exit area  $83", " <group> is the group number to learn."});
    }

    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
        try {
            String str = nextArg(tokenizer);
            List networks = argAsNetworkList(str, response, "<network>", context);

            int app = argAsInteger(nextArg(tokenizer), response, "<application-number>", 0, 255);
            // For example, grade 3 or 127 gives a syntax error while 129 (0x81, exit relay) is
            // accepted; in the error case the group is never read.
            int grade = argAsInteger(nextArg(tokenizer), response, "<grade>", 0, 255);
            // only grades 1-2 and 0x80-0x83 are valid
            if ((grade <= 0) || ((grade > 2) && (grade < 128)) || (grade > 131))
                syntaxError(response);
            else {
                int group = argAsInteger(nextArg(tokenizer), response, "<group-number>", 0, 255);
                noMoreArgs(tokenizer, response);
                // The empty-network check only comes after every argument has been parsed and
                // checked.
                if (networks.size() == 0) {
                    response.reply(401, null);
                    return false;
                }
                CBusBaseNetwork network = (CBusBaseNetwork)networks.get(0);

                // The origin is taken from the same command context the request is built on.
                LearnRequest request;
                (request = new LearnRequest(response.getCommandContext())).origin = Address.getOrigin(response.getCommandContext());
                request.setNetwork(network);
                request.setParameters(app, grade, group);
                try {
                    request.execute();
                }
                catch (CBusCommandException e) {
                    // A failed request is reported and ok is not sent.
                    response.reply(408, "Learn command failed: " + e.getMessage());
                    return false;
                }
                // ok is reached only when execute returns normally.
                ok(response);
                return false;
            }
        }
        catch (ArgException e) {
            return false;
        }

        return false;
    }
}
