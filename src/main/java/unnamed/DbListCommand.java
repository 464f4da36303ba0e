package unnamed;

import java.util.StringTokenizer;

/** Command "dblist": one line per loaded project that has a tag database, then 200. */
public final class DbListCommand extends TagDatabaseCommand
{
	public DbListCommand(){
		accessControl = new AccessLevel(2);
		CommandDispatcher.register("dblist", this);
	}

	@Override
	public final boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
	{
		// A null name list still ends in success, with no project lines.
		String[] names = ProjectManager.getProjectNames();
		if (names != null)
		{
			for (int i = 0; i < names.length; i++)
			{
				// Projects known to ProjectManager that ComponentLoader cannot find are left out.
				if (ComponentLoader.findProject(names[i]) != null)
					session.setPendingResponse(343, names[i]);
			}
		}
		reportSuccess(session);
		return false;
	}
}
