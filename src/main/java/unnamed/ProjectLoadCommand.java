/*
 * Handles PROJECT LOAD: it splits the arguments, reads the /force and /strict flags from any
 * position, takes a project name and file name from the first two tokens that are not flags, falls
 * back to the context's current project, and calls ProjectManager.loadProject.
 */
package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Command to load a project into memory.
 */
public final class ProjectLoadCommand extends SimpleCommand
{
	/**
	 * Creates the command.
	 */
	public ProjectLoadCommand(){
		name = "Load a project from disk";
		setHelpText
		(
		    new String[]
		    {
		        "syntax: PROJECT LOAD [ <project-name> [ <file-name> ] ]",
		        "Loads a project from the projects directory or from another file",
		        " <project-name> (optional) is the name of the project to load",
		        " <file-name>  (optional) is the filename to load from"
		    }
		);
	}

	/**
	 * Implementation of Command.execute().
	 */
	@Override
	protected final boolean execute
	(CommandContext			context,
	 StringTokenizer args,
	 CommandSession session
	)
	{
		String projectName = null;
		String fileName = null;
		boolean forceload = false;
		boolean offline = false;

		if((args != null) && (args.hasMoreTokens()))
		{
			ArrayList rest = splitArgs(args);
			Iterator i = rest.iterator();

			while(i.hasNext())
			{
				String next = (String) i.next();

				// Each flag sticks once set, so a later token cannot clear it.
				if(!forceload)
				{
					forceload = next.equalsIgnoreCase("/force");
				}

				if(!offline)
				{
					offline = next.equalsIgnoreCase("/strict");
				}
			}

			// Flags are skipped only by position: for "/force home", index 0 is a flag so no
			// project name is stored, while "home" at index 1 becomes the file name and the
			// project name comes from the context.
			if((rest.size() > 0) && (!((String) rest.get(0)).equalsIgnoreCase("/force"))
			    && (!((String) rest.get(0)).equalsIgnoreCase("/strict")))
			{
				// store project name if supplied
				projectName = (String) rest.get(0);
			}

			if((rest.size() > 1) && (!((String) rest.get(1)).equalsIgnoreCase("/force"))
			    && (!((String) rest.get(1)).equalsIgnoreCase("/strict")))
			{
				// store filename if supplied
				fileName = (String) rest.get(1);
			}
		}

		// A name starting with "@" or "//@" is replaced by the current project name, just like a
		// missing one.
		if((projectName == null) || (projectName.startsWith("@")) || (projectName.startsWith("//@")))
		{
			// try and use current project name (if one exists)
			projectName = context.getProjectName();
		}

		try
		{
			ProjectManager.loadProject(projectName, fileName, context, forceload, offline);
			reportSuccess(session);
		}

		catch(ProjectException e)
		{
			// Load failures keep the exception message after a fixed prefix and are reported as
			// 408.
			session.setPendingResponse(408, "Project load failed: " + e.getMessage());
		}

		return (false);
	}
}
