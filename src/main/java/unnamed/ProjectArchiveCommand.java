package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

/**
 * Implements a command to archive a given Project to a given archive file.
 * Matches "project archive".
 */
public final class ProjectArchiveCommand extends SimpleCommand
{
	public ProjectArchiveCommand()
	{
		super();

		name = "Save a project as an archive";

		setHelpText(new String[] {
				"syntax: PROJECT ARCHIVE <project-name> <archive-file>",
				"Save a project from the project directory to the given",
				"archive file",
				"<project-name> is the name of the project to archive",
				"<archive-file> is the name of the file to archive to. If",
				" the filename ends in .zip or .gz, then the file will be",
				" archived using ZIP or GNU zip compression" });
	}

	/**
	 * Implements the command
	 */
	@Override
	protected final boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
	{
		// look for project name
		String projectName = null;

		// args is null-checked only here; the second read relies on this branch having returned
		// otherwise.
		if (args != null && args.hasMoreTokens())
		{
			// get project name
			projectName = args.nextToken();
		}
		else
		{
			// not enough arguments
			session.setPendingResponse(400, null);
			return false;
		}

		String archiveFile = null;
		if (args.hasMoreTokens())
		{
			// get archive file name
			archiveFile = args.nextToken();
		}
		else
		{
			// not enough arguments
			session.setPendingResponse(400, null);
			return false;
		}

		// normalize project name
		String normalProjectName = ProjectManager.normalizeProjectName(projectName);
		// A null result means the name was rejected; only the normalized name is used from here
		// on.
		if (normalProjectName == null)
		{
			session.setPendingResponse(408, "Invalid project name");
			return false;
		}


		// validate the archive file
		if (archiveFile == null)
		{
			session.setPendingResponse(408, "Invalid archive name");
			return false;
		}

		try
		{
			// attempt to export the project to the archive file
			ProjectManager.exportProject(normalProjectName, archiveFile, session);
			// Runs only when exportProject returns without throwing.
			reportSuccess(session);
		}
		catch (ProjectException e)
		{
			// The exception message follows the fixed "Archive failed: " prefix.
			session.setPendingResponse(408, "Archive failed: " + e.getMessage());
		}

		return false;
	}

} // end class ProjectArchiveCommand
