/*
 * Handles the ACCESS LOAD command. It takes an optional file name from the first token and asks
 * AccessControlList to load that file. It then reports success, or sets a 408 response carrying
 * the failure message.
 */
package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

// @command: ACCESS LOAD [<file>]

public final class AccessLoadCommand extends Command {

	public AccessLoadCommand() {
		accessControl = new AccessLevel(4);
		name = "Load an access control file in as the current access control list.";
		setHelpText(new String[] {
				"Syntax:  ACCESS LOAD [<filename>]",
				"Load an access control file in as the current access control list.",
				" <filename> is the name of the file to load, relative to the directory",
				" given in the config-path variable.  If no filename is given, the access file",
				" given by the access-control-file parameter is used."
		});
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer tok, CommandSession session) {

		// Only the first token is read and any further tokens are ignored. When no token follows,
		// null is passed to loadFile.
		String filename = null;
		if (tok.hasMoreTokens()) {
	 		filename = tok.nextToken();
		}
		try {
			AccessControlList.loadFile(filename);
			reportSuccess(session);
		} catch (AccessControlException e) {
			session.setPendingResponse(408, "Access load failed: " + e.getMessage());
		}

		return false;
	}

}
