/*
 * Renames a project in the projects directory. It takes the old and new names from the first two
 * tokens and checks both through ProjectManager. A project currently held in projectMap is
 * refused, and otherwise renameProject is called. Every outcome sets success or a pending response
 * and returns false.
 */
package unnamed;

import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

public final class RenameProjectCommand extends SimpleCommand {

  public RenameProjectCommand() {
    super();
    this.name = "Rename a project";
    this.setHelpText(new String[]{"syntax: PROJECT RENAME <project-name> <new-project-name>", "Rename a project in the projects directory", "<project-name> is the name of the project to rename", "<new-project-name> is the new name of the project"});
  }

  @Override
  protected final boolean execute(CommandContext channel, StringTokenizer tokens, CommandSession session) {
    if(tokens != null && tokens.hasMoreTokens()) {
      String oldArg = tokens.nextToken();
      if(tokens.hasMoreTokens()) {
        String newArg = tokens.nextToken();
        // The two names go through different ProjectManager helpers, and a null from either
        // rejects that name with 408.
        String oldName = ProjectManager.normalizeProjectName(oldArg);
        String newName = ProjectManager.toShortProjectName(newArg);
        Project loaded;
        if(oldName == null) {
          session.setPendingResponse(408, "Invalid old project name");
          return false;
        } else if(newName == null) {
          session.setPendingResponse(408, "Invalid new project name");
          return false;
        } else if((loaded = (Project)ProjectManager.projectMap.get(oldName.toUpperCase())) != null) {
          session.setPendingResponse(408, "Cannot rename a loaded project.");
          return false;
        } else {
          try {
            if(ProjectManager.renameProject(oldName, newName, session)) {
              reportSuccess(session);
            } else {
              // A false return from renameProject, as opposed to a ProjectException, gives this
              // general message.
              session.setPendingResponse(408, "Unable to rename file");
            }
          } catch (ProjectException e) {
            session.setPendingResponse(408, "Error renaming file:" + e.getMessage());
          }

          return false;
        }
      } else {
        // A missing second name, like a missing first name or null tokens, sets 400 with no
        // message.
        session.setPendingResponse(400, null);
        return false;
      }
    } else {
      session.setPendingResponse(400, null);
      return false;
    }
  }


}
