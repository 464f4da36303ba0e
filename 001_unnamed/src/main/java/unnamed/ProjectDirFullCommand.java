package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class ProjectDirFullCommand extends ProjectCommand {
   public ProjectDirFullCommand() {
      this.accessControl = new AccessControl(5);
      this.setDescription("Return a list of available projects on the C-Gate Server");
      this.setHelpText(new String[]{"syntax: PROJECT DIRFULL [ <path> ]", "List available projects in default project directory, or at <path>", "<path> (optional) is the path name to the directory to search for projects"});
   }

   @Override
   protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
      ArrayList names;
      try {
         ProjectManager manager = ProjectManager.getInstance();
         ProjectNode root = manager.root;
         names = root.listChildren();
      } catch (Exception e) {
         response.reply(408, e.getMessage());
         return false;
      }

      if (names == null) {
         response.reply(408, "Not a directory");
         return false;
      } else if (names.size() == 0) {
         response.reply(124, "no projects found");
         return false;
      } else {
         for(int i = 0; i < names.size(); ++i) {
            response.reply(123, "project=\"" + (String)names.get(i) + "\" " + "desc" + "=\"" + (String)names.get(i) + "\"");
         }

         return false;
      }
   }
}
