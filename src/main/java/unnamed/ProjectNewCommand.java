/*
 * Handles PROJECT NEW. The first argument is turned into a short project name and a project is
 * created with that name. The replies are code 400 when no name is given, 408 when the name is
 * rejected or when ProjectException reports that creation failed, and a success report otherwise.
 */
package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

public final class ProjectNewCommand extends SimpleCommand {

    public ProjectNewCommand() {
        name = "Create a new blank project";
        setHelpText(new String[] { "syntax: PROJECT NEW <project-name>", "Create a new project", "<project-name> is the name of the new project", });

    }

    @Override
    protected final boolean execute(CommandContext cs, StringTokenizer params, CommandSession rs) {

        // Is project name missing?
        if (params == null || !params.hasMoreTokens()) {
            // A null tokenizer is treated the same as an empty argument list.
            rs.setPendingResponse(400, null);
        }

        // Validate the project name and return if it is invalid.
        else {
            // Only the first token is used, and any further tokens are ignored.
            String projectName = ProjectManager.toShortProjectName(params.nextToken());
            if (projectName == null) {
                rs.setPendingResponse(408, "Project creation failed: Invalid new project name");
            }

            // Create the new project.
            else {
                try {
                    ProjectManager.addProject(projectName);
                    reportSuccess(rs);
                } catch (ProjectException e) {
                    rs.setPendingResponse(408, "Project creation failed: " + e.getMessage());
                }
            }
        }

        // The method returns false on every path; the result reaches the client only through the
        // pending response.
        return false;
    }

}
