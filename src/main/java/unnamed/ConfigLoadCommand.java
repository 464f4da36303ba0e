package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Configuration loading command. Allow the user to load
 * configurations manually. 
 */
public final class ConfigLoadCommand
extends Command
{
    public ConfigLoadCommand()
    {
        accessControl = new AccessLevel(4);
    }

    /**
     * Execute a configuration load. 
     * @param ctx The calling context.
     * @param st The token stream containing the rest of the 
     *      command line.
     */
    @Override
    protected final boolean execute(CommandContext ctx, 
            StringTokenizer st, CommandSession ses)
    {
        // Should have a mandatory argument.
        if (st.hasMoreTokens())
        {
            // The first token chooses the scope: global, project or all, in any letter case.
            String fwdMethod = st.nextToken();
            // The location is optional; when it is absent, null is passed to the global load.
            String location = null;

            // Not necessary.
            if (st.hasMoreTokens())
            {
                location = st.nextToken();
            }

            // Fetch the currently active project.
            Project prj = null;
            String fn = ctx.getProjectName();
            try
            {
                prj = ProjectManager.getProject(fn);
            }
            catch (ProjectException pe)
            {
                // A project lookup failure is not fatal here; it matters only for the project or
                // all scope.
                prj = null;
            }

            // Only global, project or all are accepted.
            if (!fwdMethod.equalsIgnoreCase("global")
                && !fwdMethod.equalsIgnoreCase("project")
                && !fwdMethod.equalsIgnoreCase("all"))
            {
                reportError(ses);
                return false;
            }

            // Perform the global config portion.
            CommandResult res = null;
            // With "all", both the global and the project sections run, so the session may receive
            // two results.
            if (fwdMethod.equalsIgnoreCase("global")
                || fwdMethod.equalsIgnoreCase("all"))
            {
                try
                {
                    // Perform the load and find out the result.
                    res = GlobalConfig.instance.loadFile(location, false, true);
                    
                    // If load errors, then copy error messages.
                    if ((res.values != null) && (res.values.size() > 0))
                    {
                        for (Iterator iter = res.values.iterator(); 
                                iter.hasNext(); )
                        {
                            String errLn = (String)iter.next();                        
                            ses.setPendingResponse(
                                    408, 
                                    errLn);
                        }
                    }
                    // Otherwise, success code.
                    else
                    {
                        reportSuccess(ses);
                    }
                }
                catch (ConfigException ce)
                {
                    ses.setPendingResponse(408,
                            "Global config load from " + location + 
                            " failed:" + ce.getMessage());
                }
            }

            // Perform the project load.
            if (fwdMethod.equalsIgnoreCase("project")
                || fwdMethod.equalsIgnoreCase("all"))
            {
                try
                {
                    if (prj != null)
                    {
                        // flush all db tags
                        prj.flushDatabaseTags();
                        reportSuccess(ses);
                    }
                    else
                    {
                        ses.setPendingResponse(408,
                                "No project in use");
                    }
                }
                catch (ProjectException pe)
                {
                    ses.setPendingResponse(408,
                            "Config load from project failed: " 
                            + pe.getMessage());
                }
            }
        }
        else
        {
            reportError(ses);
        }

        // Returns false on every path; results are reported through the session instead.
        return false;
    }
}
