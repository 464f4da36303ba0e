package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

/**
 * Stops the named project, or the default project when none is named.
 */
public final class ProjectStopCommand
    extends SimpleCommand
{
    public ProjectStopCommand()
    {
        String l_help[] = new String[3];
        l_help[0] = "syntax: PROJECT STOP [ <project-name> ]";
        l_help[1] = "Stop a project on the server.";
        l_help[2] = " <project-name> (optional) is the name of the project to stop";
        this.name = "Stop a project";
        this.setHelpText(l_help);
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer a_cmdargs, CommandSession a_conn)
    {
        String projectName = null;
        if ((a_cmdargs != null) && a_cmdargs.hasMoreTokens())
        {
            projectName = a_cmdargs.nextToken();
        }
        // Names starting with "@" or "//@" are not taken as project names; the context default is
        // used instead.
        if ( ( projectName == null ) || projectName.startsWith("@") || projectName.startsWith("//@") )
        {
            projectName = ctx.getProjectName();
        }
        try
        {
            ProjectManager.stopProject(projectName);
            reportSuccess(a_conn);
        }
        catch (ProjectException snex)
        {
            a_conn.setPendingResponse(408, "Project stop failed: " + snex.getMessage());
        }
        return false;
    }

}
