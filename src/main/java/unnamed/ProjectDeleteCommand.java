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
	 * @param context Instance of the CGate connection methods
	 * @param params Expects the project name
	 * @param response Used to send responses back to client
	 * @return boolean false
	 */
	@Override
	protected final boolean execute(CommandContext context, StringTokenizer params, CommandSession response) {
		// A missing project name gives 400; only the first token is used and any further tokens
		// are ignored.
		if (params == null || !params.hasMoreTokens()) {
			response.setPendingResponse(400, null);
			return(false);
		}

		String projName;

		projName = ProjectManager.normalizeProjectName(params.nextToken());
		// A null from normalizeProjectName means the name was rejected, which is reported as 408.
		if (projName == null) {
			response.setPendingResponse(408, "Invalid project name");
			return(false);
		}
					
		try {
			boolean success = ProjectManager.deleteProjectFile(projName, response);
			if (success) {
				reportSuccess(response);
			} else {
				response.setPendingResponse(408, "Unable to delete file");
			}
		} catch (ProjectException pe) {	
			response.setPendingResponse(408, "Error deleting file:"+pe.getMessage());
		}
		return false;
	}

}
