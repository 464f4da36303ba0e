/*
 * Restores a project from an archive file. It reads the target project name and archive name,
 * normalises the name through ProjectManager, and imports the archive into that project. Missing
 * arguments give a 400, a rejected name or a failed import gives a 408, and success gives the
 * standard success reply.
 */
package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

public final class ProjectRestoreCommand extends SimpleCommand {

    public ProjectRestoreCommand() {
        super();

        String[] help = new String[7];
        name = "Restore a project from an archive";
        help[0] = "syntax: PROJECT RESTORE <project-name> <archive-file>";
        help[1] = "Restore a project from given archive file to the given";
        help[2] = "project name in the project directory";
        help[3] = "<project-name> is the name of the project to restore to";
        help[4] = "<archive-file> is the name of the file to retrieve the project";
        help[5] = "from.  If the filename ends in .zip or .gz, then the file will be";
        help[6] = " archived using ZIP or GNU zip compression";
        setHelpText(help);

    }


    @Override
    protected final boolean execute(CommandContext projectContext, StringTokenizer arguments, CommandSession session) {

        String projectName;
        String archiveFile;
        String fullProjectName;

        // Both arguments are required, and the first missing one ends the command with a 400 and
        // no text.
        if (arguments == null || !arguments.hasMoreTokens()) {
            session.setPendingResponse(400, (java.lang.String) null);
            return (false);
        }

        projectName = arguments.nextToken();
        if (!arguments.hasMoreTokens()) {
            session.setPendingResponse(400, (java.lang.String) null);
            return (false);
        }
        archiveFile = arguments.nextToken();

        // A null from toShortProjectName means the name was rejected, which is answered with a
        // 408.
        fullProjectName = ProjectManager.toShortProjectName(projectName);
        if (fullProjectName == null) {
            session.setPendingResponse(408, "Invalid project name");
            return (false);
        }
        if (archiveFile == null) {
            session.setPendingResponse(408, "Invalid archive name");
            return (false);
        }

        try {
            ProjectManager.importProject(fullProjectName, archiveFile, session);
            // Success is reported only when importProject returns without a ProjectException, and
            // the command returns false on every path.
            reportSuccess(session);
        } catch (ProjectException e) {
            session.setPendingResponse(408, ("Archive failed: " + e.getMessage()));
        }
        return (false);

    }

}
