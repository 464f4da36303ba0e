/*
 * Handles a command that lists the project names found in a directory. The optional path comes
 * from the rest of the command line. It queues one response per project, or a single error or
 * empty-list response.
 */
package unnamed;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class ListProjectsCommand extends SimpleCommand
{
    public ListProjectsCommand()
    {
        this.accessControl = new AccessLevel(5);
        name = "Return a list of available projects on the C-Gate Server";
        setHelpText(
            new String[] { "syntax: PROJECT DIR [ <path> ]",
                           "List available projects in default project directory, or at <path>",
                           "<path> (optional) is the path name to the directory to search for projects"} 
        );
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession outputSession)
    {
        // relative path passed in
        String path = this.getRestOfLine(tokenizer);
        
        // list projects
        ArrayList projectList = null;
        try
        {
            // Both calls sit inside the try, so an exception from either of them, not only from
            // the listing, ends with a 408 carrying the exception message.
            projectList = ProjectManager.listProjectNames(path);
            outputSession.logDebug("canonical path=" + ProjectManager.getProjectPaths(path));
        }
        catch(Exception e)
        {
            // fail gracefully
            outputSession.setPendingResponse(408, e.getMessage());
            return false;            
        }
        
        // A null list is reported as not a directory, while an empty list gets its own 124
        // response.
        if(projectList == null)
        {
            outputSession.setPendingResponse(408, "Not a directory");
            return false;
        }
        else if(projectList.size() == 0)
        {
            outputSession.setPendingResponse(124, "no projects found");
            return false;
        }
        else
        {
            // report each project
            for(int i = 0; i < projectList.size(); i++)
            {
                outputSession.setPendingResponse(123, "project=" + (String)projectList.get(i));
            }
        }

        // Every path returns false, including the one that reports projects.
        return false;
    }
}
