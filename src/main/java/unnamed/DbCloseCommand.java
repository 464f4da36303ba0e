package unnamed;

import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

/** Command that drops the tag database of the current project without saving it. It is
 * registered under the name "dbclose". */
public final class DbCloseCommand extends TagDatabaseCommand
{
	public DbCloseCommand(){
		// Closing needs access level 4, one above the add and copy commands.
		accessControl = new AccessLevel(4);
		CommandDispatcher.register("dbclose", this);
	}

	@Override
	public final boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
	{
		Project project;
		try
		{
			project = ProjectManager.getProject(context.getProjectName());
		}
		catch(ProjectException e)
		{
			session.setPendingResponse(408, "Project not found");
			return false;
		}

		if (project.getDatabase() == null)
		{
			reportNoTagDatabase(session);
			return false;
		}

		// Afterwards the project holds no database; nothing is written out here.
		project.setDatabase(null);
		reportSuccess(session);
		return false;
	}
}
