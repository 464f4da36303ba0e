/*
 * Handles NET LOAD. It parses a source word and an optional project, checks both, then asks the
 * project's NetworkManager to load networks. The load comes from the tag database, with a callback
 * tied to the session, or from the networks file. Every outcome reaches the client as a session
 * response, and execute returns false.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.project.Project;

import java.util.StringTokenizer;

/**
 * Loads network definitions into a project.
 * 
 */
public final class NetLoadCommand extends Command {

	public NetLoadCommand() {
		accessControl = new AccessLevel(4);
		name = "Load network definitions into the project";
		setHelpText(new String[] {
				"syntax: NET LOAD 'DB' | 'FILE' [<project>]",
				"Loads network definitions from the tag database or from a networks file"
		});
	}

	@Override
	final protected boolean execute(CommandContext context, StringTokenizer args, CommandSession session) {
		String loadSource;
		Project targetProject;

		try {
			// The argument helpers report their own errors to the session and throw ArgException,
			// so the catch below only returns.
			loadSource = getRequiredString(nextArg(args), session, "<source>");
			targetProject = getProject(nextArg(args), session, "<project>", context);
			checkNoExtraArgs(args, session);
		}

		catch (ArgException e) {
			return false;
		}
		NetworkManager netMgr;

		// Covers a null project that the parsing step let through, answering 400.
		if (targetProject == null) {
			session.setPendingResponse(400, "No project specified");
			return false;
		}

		// The source word is case-insensitive, so db, DB and File are all accepted.
		if (!(loadSource.equalsIgnoreCase("db") || loadSource.equalsIgnoreCase("file"))) {
			session.setPendingResponse(400, "<source> must be 'DB' or 'FILE'.");
			return false;
		}

		netMgr = targetProject.getNetworkManager();

		if (netMgr == null) {
			session.setPendingResponse(408, "no network controller for this project");
			return false;
		}

		NetworkCreationCallback callback = new NetworkCreationCallback(this, session);

		// Only CBusNetworksException is caught, and reportSuccess runs only if the chosen load
		// returns normally.
		try {
			if (loadSource.equalsIgnoreCase("db")) {
				netMgr.loadFromDatabase(callback);
			} else if (loadSource.equalsIgnoreCase("file")) {
				netMgr.loadNetworksFile();
			}
			reportSuccess(session);
		} catch (CBusNetworksException e) {
			session.setPendingResponse(408, "Problem loading: " + e.getMessage());
		}
		return false;
	}
}
