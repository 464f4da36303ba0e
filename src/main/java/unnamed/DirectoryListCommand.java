/*
 * Implements a command that lists a directory resolved through SafeFile. It first replies with the
 * canonical path and entry count, then sends one line per entry, sorted, with its size and
 * modification time. Any exception while reading becomes a 408 reply.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;

public final class DirectoryListCommand extends Command
{
	public DirectoryListCommand()
	{
		accessControl = new AccessLevel(5);
		name = "Return a list of directory contents for the given directory";

		String[] helpLines = {
			"Syntax:  FILE DIR [<directory-name>]",
			"Return a list of files in the given directory." };

		setHelpText(helpLines);
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st,
	    CommandSession session)
	{
		String dn;

		// With no argument, the current working directory "." is listed.
		if ((dn = getRestOfLine(st)) == null)
			dn = ".";

		try
		{
			SafeFile fh = new SafeFile(dn);
			File df = fh.file;

			if ((df.isDirectory() == false))
			{
				session.setPendingResponse(408, "Not a directory");
				return false;
			}

			final File[] files = df.listFiles();

			int fileCount = 0;

			if (files != null)
				fileCount = files.length;

			session.setPendingResponse(304, "directory=\""
			    + df.getCanonicalPath() + "\"" + " files="
			    + Integer.toString(fileCount));

			// listFiles gives null when the directory cannot be read. The header then still
			// reports files=0, and no entry lines follow.
			if (files == null)
				return false;

			// sort the file list
			Arrays.sort(files);

			for (int i = 0; i < files.length; i++)
			{
				String fname = files[i].getName();

				// A trailing slash marks subdirectories, so they stand apart from plain files in
				// the listing.
				if (files[i].isDirectory())
					fname += "/";

				final long size = files[i].length();
				final Date modtime = new Date(files[i].lastModified());

				session.setPendingResponse(305, "name=\""
				    + fname + "\"" + " size=" + Long.toString(size)
				    + " modified=" + modtime.toString());
			}
		}
		catch (Exception e)
		{
			session.setPendingResponse(408,
			    "Unable to read directory: " + e.getMessage());
		}
		return false;
	}
}
