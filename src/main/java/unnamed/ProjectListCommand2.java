/*
 * Lists project names found in the default project directory or a given path, queuing one 123
 * reply per project, a 124 reply when none exist, and a 408 reply on failure or when the lookup
 * returns null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.StringTokenizer;

//***************************************************************
// ProjectListCommand2
//***************************************************************
public final class ProjectListCommand2 extends SimpleCommand
{
    public ProjectListCommand2 ()
    {
        this.accessControl = new AccessLevel (5);
        this.name = "Return a list of available projects on the C-Gate Server";
        this.setHelpText (new String[]
        { "syntax: PROJECT DIRFULL [ <path> ]", "List available projects in default project directory, or at <path>",
                "<path> (optional) is the path name to the directory to search for projects" });
    }

    @Override
    protected final boolean execute (final CommandContext context, final StringTokenizer args, final CommandSession response)
    {
        // The rest of the line goes to both the listing and the debug path lookup.
        final String pathName = getRestOfLine (args);
        ArrayList projects;

        try
        {
            projects = ProjectManager.listProjectNames (pathName);
            response.logDebug ("canonical path=" + ProjectManager.getProjectPaths (pathName));
        }
        catch (final Exception e)
        {
            // Any exception from the listing or from the debug path lookup aborts with its message
            // as a 408 reply.
            response.setPendingResponse (408, e.getMessage ());
            return false;
        }

        if (projects == null)
        {
            response.setPendingResponse (408, "Not a directory");
            return false;
        }

        if (projects.size () == 0)
        {
            response.setPendingResponse (124, "no projects found");
            return false;
        }

        for (int i = 0; i < projects.size (); ++i)
        {
            // The name serves as both project and description: "home" gives project="home"
            // desc="home".
            response.setPendingResponse (123, "project=\"" + (String) projects.get (i) + "\" desc=\"" + (String) projects.get (i) + "\"");
        }

        return false;
    }
}
