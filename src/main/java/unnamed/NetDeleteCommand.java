/*
 * Handles NET DELETE. It resolves the argument to a network list, takes the first NetworkNode and
 * asks its project's NetworkManager to remove it. A missing project or manager gives 408. Removing
 * an open network gives 468, and other network errors give 408.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cbus.core.CBusNetworksOperatingException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.project.Project;

import java.util.List;
import java.util.StringTokenizer;

/**
 *  Delete a network definition in the current project
 */
public final class NetDeleteCommand extends Command {
	public NetDeleteCommand() {
		accessControl = new AccessLevel(4);
		name = "Delete a network definition in the current project";
		setHelpText(new String[] {"syntax: NET DELETE <name>", "Delete a network definition in the current project.", " <name> is a valid network name."});
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer tok, CommandSession session) {
		List networkList;

		try {
			networkList = getObjectList(nextArg(tok), session, "<network>", context);
			checkNoExtraArgs(tok, session);
		} catch (ArgException e) {
			return false;
		}

		if (networkList.size() == 0) {
			session.setPendingResponse(401, null);
			return false;
		}

		// Only the first match is removed; any further matches are ignored.
		NetworkNode node = (NetworkNode) networkList.get(0);

		Project project = node.getProject();
		if (project == null) {
			session.setPendingResponse(408, "no project for this network");
			return false;
		}

		NetworkManager netctl = project.getNetworkManager();
		if (netctl == null) {
			session.setPendingResponse(408, "no network controller for this project");
			return false;
		}

		try {
			netctl.removeNetwork(node);
			reportSuccess(session);
		} catch (CBusNetworksOperatingException e) {
			session.setPendingResponse(468, "Can not delete open network: " + e.getMessage());
		} catch (CBusNetworksException e) {
			session.setPendingResponse(408, e.getMessage());
		}


		return false;
	}
}
