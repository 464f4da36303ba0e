/*
 * Handles dbnew by looking up the context's project and giving it a new, empty TagDatabase. The
 * constructor registers the command under "dbnew".
 */
package unnamed;

import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

/**
 * @command dbnew
 *
 * @description Create a blank tag database
 */
public final class DbNewCommand extends TagDatabaseCommand {
	public DbNewCommand() {
		accessControl = new AccessLevel(4);
		CommandDispatcher.register("dbnew", this);
	}

	@Override
	public final boolean execute(CommandContext context, StringTokenizer tok, CommandSession session) {

		try {
			Project project = ProjectManager.getProject(context.getProjectName());
			// The project's existing database is replaced, not merged. No arguments on the line
			// are read.
			project.setDatabase(new TagDatabase());
			reportSuccess(session);
		} catch (ProjectException ex) {
			session.setPendingResponse(408, "Project not found");
		}

		return false;
	}
}
