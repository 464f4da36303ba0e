/*
 * Implements NET PROJECT_IDENTIFY: execute reads exactly one interface argument, puts it in a
 * one-element array and passes it to a new TopologyExplorer with the session.
 */
package unnamed;

import com.brinono.cgate.cbus.topology.TopologyException;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Identify project on an interface
 */
final public class ProjectIdentifyCommand extends Command {

	public ProjectIdentifyCommand() {

		this.accessControl = new AccessLevel(4);
		this.name = "Identify the project present on this interface";

		this.setHelpText(new String[] {
			"syntax: NET PROJECT_IDENTIFY <interface>",
			this.name,
			" <interface> is the address of the interface to use, in the form type@address"
		});

	}

	@Override
	protected final boolean execute(CommandContext context,
		StringTokenizer args, CommandSession session) {
		
		String interfaces[] = new String[1];
		interfaces[0] = null;
		
		try {
			interfaces[0] = this.getRequiredString(this.nextArg(args), session, "<interface>");
			this.checkNoExtraArgs(args, session);
		} catch (Command.ArgException e) { 
			// A missing argument or an extra one ends the command here, before any exploring.
			return false; 
		}

		TopologyExplorer explorer = new TopologyExplorer();
		
		try {
			// identify the project on the interface
			explorer.explore(interfaces, session, true);
		} catch (TopologyException e) {
			// A topology failure reaches the session as a pending 408 carrying the exception's
			// message, and execute returns false on every path.
			session.setPendingResponse(408, e.getMessage());
		}
		return false;
	}
}
