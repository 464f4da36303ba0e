package unnamed;

import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

/** Command that creates the tag database for the current project. It is
 * registered under the name "dbcreate". */
public final class DbCreateCommand extends TagDatabaseCommand
{
	/** Create a new command that creates the database */
	public DbCreateCommand(){
		accessControl = new AccessLevel(4);
		// Construction also registers the command, so every new instance replaces the "dbcreate"
		// entry.
		CommandDispatcher.register("dbcreate", this);
	}

	/** Execute the command
	 * @param context The current project */
	@Override
	public final boolean execute
	(CommandContext context,
	 StringTokenizer args,
	 CommandSession session
	)
	{
		// Create a new tag database
		TagDatabase db = new TagDatabase();

		// Link it to the specified project
		String projectName = context.getProjectName();
		Project project;

		try
		{
			project = ProjectManager.getProject(projectName);
			// The database is attached before it is created; if creation fails the project keeps
			// the uncreated database.
			project.setDatabase(db);
		}

		catch(ProjectException e)
		{
			session.setPendingResponse(408, "Project not found");
			return (false);
		}

		// Now create the database for the project
		try
		{
			db.createProject(projectName);
		}

		catch(Exception e)
		{
			session.setPendingResponse(443, "Error creating tag database: " + e.getMessage());
			return (false);
		}

		reportSuccess(session);
		// Returns false on both paths; the result is carried by the pending response.
		return (false);
	}
}
