/*
 * Creates a directory, together with any missing parent directories, from the path given as the
 * rest of the command line. The path goes through SafeFile before anything else is done with it.
 * Failures after the argument check are reported with code 408, and the method returns false on
 * every path, success included.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.io.File;
import java.util.StringTokenizer;

public final class MakeDirCommand extends Command {

	public MakeDirCommand() {
		accessControl = new AccessLevel(5);
		setDescription("Return a list of directory contents for the given directory");
		String[] saHelpText = new String[2];
		saHelpText[0] = "Syntax:  FILE MKDIR <directory-name>";
		saHelpText[1] = "Make the directory given by <directory-name>..";
		setHelpText(saHelpText);
	}

	@Override
	protected final boolean runCommand(AccessContext accessContext, StringTokenizer st, Response response) {

		String directory;
		// A null result from the helper is treated as a missing argument and reported as a syntax
		// error.
		if ((directory = remainingArgsAsDequotedString(st)) == null) {
			syntaxError(response, "No directory given");
			return false;
		}

		File df;
		try {
			SafeFile sf = new SafeFile(directory);
			df = sf.file;

			// An existing path, whether file or directory, is refused here so the client gets a
			// specific message; mkdirs would otherwise just return false for an existing
			// directory.
			if (df.exists()) {
				response.addResponse(408, "Already exists");
				return false;
			}

			// A false result from mkdirs can still leave some of the parent directories created.
			if (df.mkdirs()) {
				ok(response);
			} else {
				response.addResponse(408, "Directory create failed");
			}

		} catch (Exception e) {
			// Any exception, including one from constructing the SafeFile, ends as a 408 that
			// carries the exception message.
			response.addResponse(408, "Unable to make directory: "
					+ e.getMessage());
		}

		return false;
	}
}
