/*
 * Handles NET OPEN. It resolves the argument to one or more networks and opens each one. Each
 * network sets 200 with its name on success, or 408 with the error.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cmd.Command;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

//@command: net open <network addr>
public final class NetOpenCommand extends Command {
	
	public NetOpenCommand() {
		accessControl = new AccessLevel(4);
		name = "Open a network in the current project";
		setHelpText(new String[] {"syntax: NET OPEN <net-address>", "Open a network.", " <net-address> is a valid network address."});
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer tok, CommandSession session) {
		List objects;
		try {
			objects = getObjectList(nextArg(tok), session, "<network>", context);
			// The empty check runs before checkNoExtraArgs, so an unmatched address gives 401 even
			// when stray arguments follow.
			if (objects.size() == 0) {
				session.setPendingResponse(401, null);
				return false;
			}
			checkNoExtraArgs(tok, session);
		} catch (ArgException e) {
			return false;
		}

		// One Address built from the session is shared by every openNetwork call in the loop.
		Address addr = new Address(session);
		for (Iterator iter = objects.iterator(); iter.hasNext();) {
			NetworkNode node = (NetworkNode) iter.next();

			try {
				node.openNetwork(addr);
				session.setPendingResponse(200, node.log.getName());
			} catch (CBusNetworkException e) {
				session.setPendingResponse(408, node.log.getName() + ": " + e.getMessage());
			}
		}

		return false;
	}
}
