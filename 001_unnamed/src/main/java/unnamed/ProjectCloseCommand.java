package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public final class ProjectCloseCommand extends ProjectCommand {
   public ProjectCloseCommand() {
      this.setDescription("Close a project on the server");
   }

   @Override
   protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
      String projectName = null;
      String currentProject = context.getDirectory();
      boolean force = false;
      boolean strict = false;
      if (tokenizer != null && tokenizer.hasMoreTokens()) {
         ArrayList args = this.remainingArgsAsDequotedStrings(tokenizer);
         Iterator iterator = args.iterator();

         while(iterator.hasNext()) {
            String arg = (String)iterator.next();
            if (!force) {
               force = arg.equalsIgnoreCase("/force");
            }

            if (!strict) {
               strict = arg.equalsIgnoreCase("/strict");
            }
         }

         if (args.size() > 0 && !((String)args.get(0)).equalsIgnoreCase("/force") && !((String)args.get(0)).equalsIgnoreCase("/strict")) {
            projectName = (String)args.get(0);
         }
      }

      if (projectName == null || projectName.startsWith("@") || projectName.startsWith("//@")) {
         projectName = currentProject;
      }

      if (projectName == "") {
         response.reply(408, "Project close failed: No project name provided.");
         return false;
      } else {
         try {
            ProjectRegistry.closeProject(projectName, context, force, strict);
            if (projectName.equalsIgnoreCase(currentProject)) {
               context.directory = "";
            }

            this.ok(response);
         } catch (ProjectException e) {
            response.reply(408, "Project close failed: " + e.getMessage());
         }

         return false;
      }
   }
}
