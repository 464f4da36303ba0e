/*
 * Replies with the projects that ProjectRegistry reports as loaded: one code-123 line per project,
 * built from its toString, or a single code-124 line when the array is empty. Any argument at all
 * is refused with 400, since the command takes none.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class ProjectListCommand extends ProjectCommand {
   public ProjectListCommand() {
      this.setDescription("Return a list of loaded projects on the C-Gate Server");
      this.setHelpText(new String[]{"syntax: PROJECT LIST", "List loaded projects in the C-Gate Server memory. These may be", "actively running or not."});
   }

   @Override
   protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
      if (tokenizer != null && tokenizer.hasMoreTokens()) {
         response.reply(400, (String)null);
         return false;
      } else {
         LoadedProject[] loaded;
         if ((loaded = ProjectRegistry.getLoaded()).length == 0) {
            response.reply(124, "no projects found");
         } else {
            for(int i = 0; i < loaded.length; ++i) {
               response.reply(123, loaded[i].toString());
            }
         }

         return false;
      }
   }
}
