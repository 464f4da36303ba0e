/*
 * Replaces the current access control list from a file: runCommand takes an optional file name
 * token, passes it to AccessControl.loadFile, and answers ok on success or code 408 with the error
 * text on failure.
 */
package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class AccessLoadCommand extends Command {

	public AccessLoadCommand() {
		super();
		accessControl = new AccessLevel(7);
		setDescription("Load an access control file in as the current access control list.");
		setHelpText(new String[] { "Syntax:  ACCESS LOAD [<filename>]",
				"Load an access control file in as the current access control list.",
				" <filename> is the name of the file to load, relative to the directory",
				" given in the config-path variable.  If no filename is given, the access file",
				" given by the access-control-file parameter is used." });
	}

	@Override
	protected final boolean runCommand(AccessContext access, StringTokenizer st, Response res) {
		// Stays null when no token was given and is passed on as is; the help text describes that
		// case as using the access-control-file parameter.
		String filename = null;

		if (st.hasMoreTokens()) {
			filename = st.nextToken();
		}

		try {
			AccessControl.loadFile(filename);
			super.ok(res);
		} catch (AccessControlException e) {
			res.fail(408, "Access load failed: " + e.getMessage());
		}

		return false;
	}
}
