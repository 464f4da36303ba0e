/*
 * Implements PROJECT SAVE. It reads an optional project name and file name, falls back to the
 * session's project when no usable name is given, and passes both to
 * ProjectManager.setProjectLocation. It reports success, or a 408 response on ProjectException.
 */
package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Command used to save a project to disk.
 */
public final class ProjectSaveCommand extends SimpleCommand {

    /**
     * Custom constructor which initializes the help context for the
     * command.
     */
    public ProjectSaveCommand() {
        super.name = "Save a project to disk";
        setHelpText(new String[] {
                "syntax: PROJECT SAVE [ <project-name> [ <file-name> ] ]",
                "Saves to disk the current or a specified project ",
                "(a project from the projects directory or from another file)",
                " <project-name> (optional) is the name of the project to save",
                " <file-name> (optional) is the filename to save to"
        });
    }
    
    /**
     * Save the project
     * @param args the command-line arguments
     */
    @Override
    protected final boolean execute(CommandContext context, StringTokenizer args, CommandSession response) {
        String projectName = null;
        String fileName = null;
        if (args != null && args.hasMoreTokens()) {
            // Only the first two arguments are used; any further arguments are ignored.
            ArrayList argv = splitArgs(args);
            if (argv.size() > 0) {
                projectName = (String) argv.get(0);
            }
            if (argv.size() > 1) {
                fileName = (String) argv.get(1);
            }
        }
        
        // Default argument is current session's project's name
        if (projectName == null || projectName.startsWith("@")
                                || projectName.startsWith("//@")) {
            // A name starting with @ or //@ is treated as absent and replaced by the session's
            // project name.
            projectName = context.getProjectName();
        }
        
        try {
            // fileName is still null here when only a project name, or no argument, was given.
            ProjectManager.setProjectLocation(projectName, fileName);
            reportSuccess(response);
        } catch (ProjectException pe) {
            response.setPendingResponse(408,
                    "Project save failed: " + pe.getMessage());
        }
        
        return false;
    }
}
