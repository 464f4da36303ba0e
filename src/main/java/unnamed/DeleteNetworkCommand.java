package unnamed;

import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Project;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Command "dbdeletenet &lt;address&gt;": removes the network with that address from the tag
 * database of the current project (the counterpart of dbcreatenet).
 */
public final class DeleteNetworkCommand extends TagDatabaseCommand {

	public DeleteNetworkCommand() {
		// Access level 4, and the command registers itself under dbdeletenet when constructed.
		accessControl = new AccessLevel(4);
		CommandDispatcher.register("dbdeletenet", this);
	}

	@Override
	public final boolean execute(CommandContext context, StringTokenizer args, CommandSession session) {
		String address = nextArg(args);
		if (address == null) {
			reportError(session);
			return false;
		}
		TagDatabase tagDatabase = ComponentLoader.resolveNetwork(context.getProjectName(), address);
		if (tagDatabase == null) {
			reportNoTagDatabase(session);
			return false;
		}
		Vector found;
		Vector projects;
		try {
			found = tagDatabase.findByAddress(address);
			// Uses the first entry at this fixed path as the project that owns the network.
			projects = tagDatabase.findByAddress("Installation/Project");
		}
		catch (TagAddressException e) {
			session.setPendingResponse(401, e.getMessage());
			return false;
		}
		// Zero matches, several matches and a non-network match are all refused with 401.
		if (found.size() != 1 || !(found.get(0) instanceof Network)) {
			session.setPendingResponse(401, "No network at that address");
			return false;
		}
		Network network = (Network) found.get(0);
		Project project = (Project) projects.get(0);
		if (!project.removeNetwork(network)) {
			session.setPendingResponse(401, "Network not held by the project");
			return false;
		}
		// After removal, listeners are told about the address and the indexes are rebuilt so
		// lookups stop finding the network.
		tagDatabase.notifyTagChanged(network.getAddress());
		tagDatabase.rebuildIndexes();
		reportSuccess(session);
		// Returns false on success as well.
		return false;
	}
}
