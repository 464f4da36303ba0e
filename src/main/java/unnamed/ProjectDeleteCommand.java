package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

/**
 * PROJECT DELETE - Delete a project
 */
public final class ProjectDeleteCommand extends SimpleCommand {

	public ProjectDeleteCommand() {
		name = "Delete a project";
		setHelpText(new String[] {
		"syntax: PROJECT DELETE <project-name>",
		"Delete a project from the projects directory",
		"<project-name> is the name of the project to be deleted."
		});
	}

	/**
	 * Deletes a project from the projects directory
	 * @param cgate Instance of the CGate connection methods
	 * @param params Expects the project name
	 * @param context Used to send responses back to client
	 * @return boolean false
	 */
	@Override
	protected final boolean execute(CommandContext cgate, StringTokenizer params, CommandSession context) {
		// A missing project name gives 400; only the first token is used and any further tokens
		// are ignored.
		if (params == null || !params.hasMoreTokens()) {
			context.setPendingResponse(400, null);
			return(false);
		}

		String projName;

		projName = ProjectManager.normalizeProjectName(params.nextToken());
		// A null from normalizeProjectName means the name was rejected, which is reported as 408.
		if (projName == null) {
			context.setPendingResponse(408, "Invalid project name");
			return(false);
		}
					
		try {
			boolean success = ProjectManager.deleteProjectFile(projName, context);
			if (success) {
				reportSuccess(context);
			} else {
				context.setPendingResponse(408, "Unable to delete file");
			}
		} catch (ProjectException pe) {	
			context.setPendingResponse(408, "Error deleting file:"+pe.getMessage());
		}
		return false;
	}

}
