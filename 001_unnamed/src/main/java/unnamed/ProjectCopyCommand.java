package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class ProjectCopyCommand extends ProjectCommand {
   public ProjectCopyCommand() {
      this.setDescription("Copy a project to a new project");
      this.setHelpText(new String[]{"syntax: PROJECT COPY <project-name> <project-copy-name>", "Copy a project in the projects directory", "<project-name> is the name of the project to copy", "<project-copy-name> is the name of the copied project"});
   }

   @Override
   protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
      if (tokenizer != null && tokenizer.hasMoreTokens()) {
         String oldArg = tokenizer.nextToken();
         if (!tokenizer.hasMoreTokens()) {
            response.reply(400, (String)null);
            return false;
         } else {
            String newArg = tokenizer.nextToken();
            String oldName = MmiCommand.normalizeName(oldArg);
            String newName = MmiCommand.validateName(newArg);
            if (oldName == null) {
               response.reply(408, "Invalid old project name");
               return false;
            } else if (newName == null) {
               response.reply(408, "Invalid new project name");
               return false;
            } else {
               try {
                  ProjectManager manager = ProjectManager.getInstance();
                  ProjectNode root = manager.root;
                  ResponseHolder holder = new ResponseHolder(response);
                  root.copy(oldName, newName, holder);
                  this.ok(response);
               } catch (ProjectException e) {
                  response.reply(408, "Copy failed: " + e.getMessage());
               }

               return false;
            }
         }
      } else {
         response.reply(400, (String)null);
         return false;
      }
   }
}
