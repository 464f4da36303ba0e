package unnamed;

import com.brinono.cgate.tag.model.Installation;

import java.util.StringTokenizer;

/** Command "dbstatus [project]": reports whether the project has a tag database, and the project
 * name and number of networks it holds. */
public final class DbStatusCommand extends TagDatabaseCommand
{
	public DbStatusCommand(){
		accessControl = new AccessLevel(2);
		CommandDispatcher.register("dbstatus", this);
	}

	@Override
	public final boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
	{
		// A project named in the argument overrides the session's project.
		String projectName = nextArg(args);
		if (projectName == null)
			projectName = context.getProjectName();

		TagDatabase db = ComponentLoader.findProject(projectName);
		if (db == null)
		{
			reportNoTagDatabase(session);
			return false;
		}

		Installation installation = db.getInstallation();
		// A missing installation or project still answers 300, with "empty" in place of a count.
		if (installation == null || installation.getProject() == null)
		{
			session.setPendingResponse(300, projectName + " empty");
			return false;
		}
		// For project "p" holding 2 networks this reads "p loaded networks=2".
		session.setPendingResponse(300, projectName + " loaded networks="
				+ installation.getProject().getNetworkCount());
		return false;
	}
}
