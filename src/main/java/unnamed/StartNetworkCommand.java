package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Command "dbstartnet &lt;network&gt;": opens the networks of the project that the argument names
 * (a network address or tag, as the tag manager resolves it). Each gets its own 200 or 408.
 */
public final class StartNetworkCommand extends TagDatabaseCommand {

	public StartNetworkCommand() {
		accessControl = new AccessLevel(4);
		// Registration happens in the constructor, so each new instance registers itself under
		// "dbstartnet".
		CommandDispatcher.register("dbstartnet", this);
	}

	@Override
	public final boolean execute(CommandContext context, StringTokenizer args, CommandSession session) {
		List objects;
		try {
			objects = getObjectList(nextArg(args), session, "<network>", context);
			// An empty match is answered with 401 and no network is opened.
			if (objects.size() == 0) {
				session.setPendingResponse(401, null);
				return false;
			}
			// Extra arguments are checked only after the network list has been resolved.
			checkNoExtraArgs(args, session);
		} catch (ArgException e) {
			return false;
		}

		// One Address built from the session is shared by every network opened below.
		Address op = new Address(session);
		for (Iterator iter = objects.iterator(); iter.hasNext();) {
			Object object = iter.next();
			if (!(object instanceof NetworkNode)) {
				// A match that is not a network gets 401 but does not stop the loop.
				session.setPendingResponse(401, "Not a network");
				continue;
			}
			NetworkNode node = (NetworkNode) object;
			try {
				node.openNetwork(op);
				session.setPendingResponse(200, node.log.getName());
			} catch (CBusNetworkException e) {
				session.setPendingResponse(408, node.log.getName() + ": " + e.getMessage());
			}
		}
		return false;
	}
}
