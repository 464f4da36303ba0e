/*
 * Starts a named project, or the session's current project when no usable name is given. It
 * replies with success, or with a 408 carrying the ProjectException message.
 */
package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

public final class ProjectStartCommand extends SimpleCommand {

    public ProjectStartCommand() {
        this.name = "Start a project";
        this.setHelpText(new String[]{
            "syntax: PROJECT START [ <project-name> ]",
            "Start a project on the server.",
            " <project-name> (optional) is the name of the project to start"
        });
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer stringTokenizer, CommandSession session) {
        String name = null;
        if (stringTokenizer != null && stringTokenizer.hasMoreTokens()) {
            name = stringTokenizer.nextToken();
        }
        // A missing name, or one beginning with "@" or "//@", is replaced by the context's project
        // name.
        if (name == null || name.startsWith("@") || name.startsWith("//@")) {
            name = context.getProjectName();
        }
        try {
            ProjectManager.startProject(name);
            this.reportSuccess(session);
        } catch (ProjectException e) {
            session.setPendingResponse(408, "Project start failed: " + e.getMessage());
        }
        return false;
    }
}
