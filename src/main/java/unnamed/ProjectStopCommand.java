/*
 * Stops the named project, or the context's current project when no name is given. It reports
 * success, or a 408 carrying the failure text.
 */
package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

public final class ProjectStopCommand
    extends SimpleCommand
{
    public ProjectStopCommand()
    {
        String help[] = new String[3];
        help[0] = "syntax: PROJECT STOP [ <project-name> ]";
        help[1] = "Stop a project on the server.";
        help[2] = " <project-name> (optional) is the name of the project to stop";
        this.name = "Stop a project";
        this.setHelpText(help);
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer args, CommandSession response)
    {
        String projectName = null;
        if ((args != null) && args.hasMoreTokens())
        {
            projectName = args.nextToken();
        }
        // An omitted name, or one starting with "@" or "//@", means the context's own project, so
        // "PROJECT STOP @x" stops the current project.
        if ( ( projectName == null ) || projectName.startsWith("@") || projectName.startsWith("//@") )
        {
            projectName = ctx.getProjectName();
        }
        try
        {
            ProjectManager.stopProject(projectName);
            reportSuccess(response);
        }
        catch (ProjectException snex)
        {
            response.setPendingResponse(408, "Project stop failed: " + snex.getMessage());
        }
        return false;
    }

}
