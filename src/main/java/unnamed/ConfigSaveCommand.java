/*
 * Saves configuration on request: the first argument selects global, project or all, and an
 * optional second names a file for the global save. Global saving goes through GlobalConfig,
 * project saving through the current context's project database, and each failure queues its own
 * 408 reply. A success reply is sent only when no selected part failed.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

//**************************************************************
//ConfigSaveCommand
//**************************************************************

public final class ConfigSaveCommand extends Command
{
    public ConfigSaveCommand()
    {
        this.accessControl = new AccessLevel(4);
    }

    @Override
    protected final boolean execute(final CommandContext context, final StringTokenizer args, final CommandSession response)
    {
        boolean success = true;

        if (args.hasMoreTokens ())
        {
            final String mode = args.nextToken ();
            // The mode is matched ignoring case, so "ALL" is accepted; any other word gets the
            // standard error reply.
            if (!(mode.equalsIgnoreCase ("global") || mode.equalsIgnoreCase ("project") || mode.equalsIgnoreCase ("all")))
            {
                reportError (response);
                return false;
            }

            String saveAsFile = null;

            if (args.hasMoreTokens ())
            {
                // The file name is passed only to the global save; a project save always writes
                // the project's own database.
                saveAsFile = args.nextToken ();
            }

            final String projectName = context.getProjectName ();
            Project projectDb;
            try
            {
                projectDb = ProjectManager.getProject (projectName);
            }
            catch (final ProjectException e)
            {
                // A missing project is not an error yet; it only matters if project or all was
                // asked for.
                projectDb = null;
            }

            if (mode.equalsIgnoreCase ("global") || mode.equalsIgnoreCase ("all"))
            {
                try
                {
                    GlobalConfig.instance.saveFile (saveAsFile);
                    success = true;
                }
                catch (final ConfigException e)
                {
                    // Only used to make the error text readable; the save was already tried with
                    // null, shown as <default> in the message.
                    if (saveAsFile == null) saveAsFile = "<default>";

                    response.setPendingResponse (408,
                                          "Global config save to " + saveAsFile + " failed:" + e.getMessage ());
                    success = false;
                }
            }

            if (mode.equalsIgnoreCase ("project") || mode.equalsIgnoreCase ("all"))
            {
                try
                {
                    if (projectDb != null)
                    {
                        projectDb.saveDatabase ();
                    }
                    else
                    {
                        response.setPendingResponse (408,
                                              "No project in use");
                        success = false;
                    }
                }
                catch (final ProjectException e)
                {
                    response.setPendingResponse (408,
                                          "Config save to project failed: " + e.getMessage ());
                    success = false;
                }
            }

            // Example: mode all with a failed global save and a successful project save sends only
            // the global 408, since the project branch never sets success back to true.
            if (success)
            {
                reportSuccess (response);
            }

            return false;
        }
        else
        {
            reportError(response);
            return false;
        }

    }

}
