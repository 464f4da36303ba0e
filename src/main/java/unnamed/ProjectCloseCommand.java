/*
 * Closes a project through ProjectManager.releaseProjectByName. The name comes from the first
 * argument, or otherwise from the session's current project, and the /force and /strict flags are
 * taken from anywhere among the arguments. When the released project matches the session's current
 * one, ignoring case, the session's project name is cleared. A ProjectException becomes a 408
 * reply carrying its message.
 */
package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public final class ProjectCloseCommand extends SimpleCommand {
   public ProjectCloseCommand() {
      this.setName("Close a project on the server");
   }

   @Override
   protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession response) {
      String projectName = null;
      String currentProject = context.getProjectName();
      boolean force = false;
      boolean strict = false;
      if (tokenizer != null && tokenizer.hasMoreTokens()) {
         ArrayList args = this.splitArgs(tokenizer);
         Iterator iterator = args.iterator();

         while(iterator.hasNext()) {
            String arg = (String)iterator.next();
            // Once a flag has matched it stays true; without this guard a later argument would
            // reset it to false.
            if (!force) {
               force = arg.equalsIgnoreCase("/force");
            }

            if (!strict) {
               strict = arg.equalsIgnoreCase("/strict");
            }
         }

         // A leading flag is not a name: for "/force myproj" args[0] is "/force", so projectName
         // stays null and the current project is used.
         if (args.size() > 0 && !((String)args.get(0)).equalsIgnoreCase("/force") && !((String)args.get(0)).equalsIgnoreCase("/strict")) {
            projectName = (String)args.get(0);
         }
      }

      if (projectName == null || projectName.startsWith("@") || projectName.startsWith("//@")) {
         projectName = currentProject;
      }

      if (projectName == "") {
         response.setPendingResponse(408, "Project close failed: No project name provided.");
         return false;
      } else {
         try {
            ProjectManager.releaseProjectByName(projectName, context, force, strict);
            if (projectName.equalsIgnoreCase(currentProject)) {
               context.setProjectName("");
            }

            reportSuccess(response);
         } catch (ProjectException e) {
            response.setPendingResponse(408, "Project close failed: " + e.getMessage());
         }

         return false;
      }
   }
}
