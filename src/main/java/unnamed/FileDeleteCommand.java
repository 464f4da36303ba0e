/*
 * Implements a command that deletes a named file or directory resolved through SafeFile. It
 * replies 408 when the path does not exist, when the delete fails or when an exception is thrown,
 * and reports success otherwise.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.io.File;
import java.util.StringTokenizer;

public final class FileDeleteCommand extends Command
{
	public FileDeleteCommand()
	{
		accessControl = new AccessLevel(5);
		name = "Remove a file or directory from the server";

		String[] helpLines = {
			"Syntax:  FILE DELETE <file-name>",
			"Remove the file or directory given by <file-name>." };

		setHelpText(helpLines);
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st,
	    CommandSession session)
	{
		String fn;

		if ((fn = getRestOfLine(st)) == null)
		{
			reportErrorMessage(session, "No file or directory given");
			return false; // command is finished
		}

		try
		{
			SafeFile fh = new SafeFile(fn);
			File f = fh.file;

			if (f.exists() == false)
			{
				session.setPendingResponse(408,
				    "Does not exist");
				return false; // command is finished
			}

			// File.delete returns false rather than throwing when removal fails, for example on a
			// non-empty directory, so that case gets its own reply.
			if (f.delete() == true)
			{
				Runtime.getRuntime().gc();
				reportSuccess(session);
			}
			else
			{
				session.setPendingResponse(408,
				    "Delete failed");
			}
		}
		catch (Exception e)
		{
			session.setPendingResponse(408,
			    "Unable to delete file or directory: " + e.getMessage());
		}
		return false; // command is finished
	}
}
