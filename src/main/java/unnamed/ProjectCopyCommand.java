/*
 * Copies a project. Two tokens are required: the source name is normalized with
 * normalizeProjectName and the target is reduced with toShortProjectName.
 * ProjectManager.unravelProject then performs the copy and reports through the session. Missing
 * tokens give 400 with no text, an unusable name gives 408 naming which one, and a
 * ProjectException gives 408 prefixed "Copy failed:".
 */
package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

public final class ProjectCopyCommand extends SimpleCommand {
   public ProjectCopyCommand() {
      this.setName("Copy a project to a new project");
      this.setHelpText(new String[]{"syntax: PROJECT COPY <project-name> <project-copy-name>", "Copy a project in the projects directory", "<project-name> is the name of the project to copy", "<project-copy-name> is the name of the copied project"});
   }

   @Override
   protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession response) {
      if (tokenizer != null && tokenizer.hasMoreTokens()) {
         String oldArg = tokenizer.nextToken();
         if (!tokenizer.hasMoreTokens()) {
            response.setPendingResponse(400, (String)null);
            return false;
         } else {
            // Tokens after the second are ignored.
            String newArg = tokenizer.nextToken();
            String oldName = ProjectManager.normalizeProjectName(oldArg);
            // Source and target go through different ProjectManager helpers; either one returning
            // null stops the command before any copy starts.
            String newName = ProjectManager.toShortProjectName(newArg);
            if (oldName == null) {
               response.setPendingResponse(408, "Invalid old project name");
               return false;
            } else if (newName == null) {
               response.setPendingResponse(408, "Invalid new project name");
               return false;
            } else {
               try {
                  ProjectManager.unravelProject(oldName, newName, response);
                  reportSuccess(response);
               } catch (ProjectException e) {
                  response.setPendingResponse(408, "Copy failed: " + e.getMessage());
               }

               return false;
            }
         }
      } else {
         response.setPendingResponse(400, (String)null);
         return false;
      }
   }
}
