/*
 * Handles the shutdown command at access level 4 by queueing responses on the session: a 602
 * warning first when the manager reports server mode, then a 600 response with no text. Always
 * returns false.
 */
package unnamed;

import com.brinono.cgate.CGate;
import com.brinono.cgate.CGateManager;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

final class ShutdownCommand extends Command {
   ShutdownCommand() {
      super();

      this.accessControl = new AccessLevel(4);
   }

   @Override
   protected final boolean execute(final CommandContext context, final StringTokenizer args, final CommandSession session) {
      final CGateManager cgate = CGate.manager;

      /*
       * Display a warning about shutting CGate down if it's running in C-Bus Server mode.
       */
      if (cgate.serverMode) {
         session.setPendingResponse(602, "WARNING - C-Gate is running in server mode.  Shutdown is not recommended.");
      }

      session.setPendingResponse(600, null);

      return false;
   }
}
