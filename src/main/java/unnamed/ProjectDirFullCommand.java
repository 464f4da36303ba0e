/*
 * Handles PROJECT DIRFULL: lists project names from the current repository or from a given
 * directory, and reports each one, or an error, as numbered pending responses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class ProjectDirFullCommand extends SimpleCommand {
   public ProjectDirFullCommand() {
      this.accessControl = new AccessLevel(5);
      this.setName("Return a list of available projects on the C-Gate Server");
      this.setHelpText(new String[]{"syntax: PROJECT DIRFULL [ <path> ]", "List available projects in default project directory, or at <path>", "<path> (optional) is the path name to the directory to search for projects"});
   }

   @Override
   protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession response) {
      // A whitespace-only path counts as absent, so the current repository is searched.
      String path = this.getRestOfLine(tokenizer);
      ArrayList names;
      try {
         ProjectNode root = ProjectManager.currentRepository;
         names = path.trim().isEmpty() ? root.listProjectNames() : ProjectManager.listProjectNames(path);
      } catch (Exception e) {
         response.setPendingResponse(408, e.getMessage());
         return false;
      }

      // A null list means the path was not a directory, answered with code 408.
      if (names == null) {
         response.setPendingResponse(408, "Not a directory");
         return false;
      } else if (names.size() == 0) {
         response.setPendingResponse(124, "no projects found");
         return false;
      } else {
         for(int i = 0; i < names.size(); ++i) {
            // Each project gets one code-123 line whose desc repeats the name, e.g. home gives
            // project="home" desc="home".
            response.setPendingResponse(123, "project=\"" + (String)names.get(i) + "\" " + "desc" + "=\"" + (String)names.get(i) + "\"");
         }

         return false;
      }
   }
}
