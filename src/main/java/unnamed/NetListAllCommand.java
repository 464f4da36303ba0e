/*
 * Lists every network across all projects, sending one 135 line per network from its
 * describe(true) text, or a single 132 when none exist.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class NetListAllCommand extends Command {
    public NetListAllCommand() {
        accessControl = new AccessLevel(4);
        setDescription("Return a list of all networks defined in ALL projects");
        setHelpText(new String[]{"syntax: NET LIST_ALL", "Return a list of all networks defined in ALL projects."});
    }

    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
        // A null tokenizer counts as no arguments; any token at all is refused with 400 before the
        // registry is read.
        if ((tokenizer != null) && (tokenizer.hasMoreTokens())) {
            response.reply(400, null);
            return false;
        }

        List list = ProjectRegistry.getAllNetworks();

        if (list.size() > 0) {
            Iterator<CBusBaseNetwork> iterator = list.iterator();
            while (iterator.hasNext()) {
                CBusBaseNetwork network = iterator.next();
                // The networks come from the registry rather than the caller's context, so the
                // list is not limited to the current project.
                response.reply(135, network.describe(true));
            }
        }
        else {
            response.reply(132, "no networks found");
        }

        return false;
    }
}
