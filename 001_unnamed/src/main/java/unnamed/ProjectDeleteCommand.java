/*
 * Handles a delete request for one named project: the first token is normalized, then deletion is
 * handed to the root node of the ProjectManager singleton, with the outcome reported through the
 * given Response. Missing input gets code 400. A rejected name, a false result from delete, or a
 * ProjectException gets 408, and the last of these carries the exception message.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class ProjectDeleteCommand extends ProjectCommand {
   public ProjectDeleteCommand() {
      this.setDescription("Delete a project");
      this.setHelpText(new String[]{"syntax: PROJECT DELETE <project-name>", "Delete a project from the projects directory", "<project-name> is the name of the project to be deleted."});
   }

   @Override
   protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
      if (tokenizer != null && tokenizer.hasMoreTokens()) {
         String projectName = tokenizer.nextToken();
         // Only the first token is read; normalizeName returns null for a name it rejects, which
         // ends the command with 408 before anything is deleted.
         projectName = MmiCommand.normalizeName(projectName);
         if (projectName == null) {
            response.reply(408, "Invalid project name");
            return false;
         } else {
            try {
               ProjectManager manager = ProjectManager.getInstance();
               ProjectNode root = manager.root;
               ResponseHolder holder = new ResponseHolder(response);
               if (root.delete(projectName, holder)) {
                  this.ok(response);
               } else {
                  response.reply(408, "Unable to delete file");
               }
            } catch (ProjectException e) {
               response.reply(408, "Error deleting file:" + e.getMessage());
            }

            return false;
         }
      } else {
         response.reply(400, (String)null);
         return false;
      }
   }
}
