/*
 * Resolves an object address and an optional FORCE keyword, then calls the "On" method on each
 * resolved managed object and queues one response per object on the session. If argument parsing
 * throws ArgException, nothing is invoked; otherwise each object's outcome is reported separately,
 * so one failure does not stop the rest.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class OnCommand extends Command {
   public OnCommand() {
      super();

      this.accessControl = new AccessLevel(3);
      final String[] helpLines = new String[4];

      helpLines[0] = "syntax: ON <object-id> [FORCE]";
      helpLines[1] = "Sends an on message to the object.";
      helpLines[2] = "<object-id> must resolve to a CBus Group.";
      helpLines[3] = "FORCE issues the message regardless of network state.";
      setHelpText(helpLines);
   }

   /**
    * Returns whether this command is able to function.
    *
    * @return boolean True if the command should be enabled.
    */
   protected boolean isEnabled() {
      return true;
   }

   /**
    * The command execution method, as declared by Command.
    */
   @Override
   protected final boolean execute(final CommandContext context, final StringTokenizer args, final CommandSession session) {
      AddressSet objects = null;
      boolean force = false;

      /*
       * Parse out the arguments.
       */
      try {
         // The first argument must resolve to the target objects and the second may be the force
         // keyword; a bad or extra argument throws ArgException.
         objects = resolveAddress(nextArg(args), session, "<object-id>", context, true, "auto");
         force = matchKeyword(nextArg(args), session, "[force]", "force", true);
         checkNoExtraArgs(args, session);
      } catch (ArgException e) {
         return false; // channel will be notified by parent.
      }

      /*
       * Process the task.
       */
      for (final Enumeration en = objects.items.elements(); en.hasMoreElements();) {
         final ManagedObject mo = (ManagedObject) en.nextElement();
         CommandResult result = null;
         // params is "force" when the keyword was given and empty otherwise, and the same string
         // is passed to every object's invoke.
         String params = "";

         if (force) {
            params += "force";
         }
         try {
            // A new Address is built from the session for each call and passed to the invoked
            // method.
            result = mo.invoke("On", context, params, new Address(session));

            /*
             * Register response.
             */
            if (result.enabled) {
               // An enabled result gives 200 and a disabled one gives 408, each tagged with the
               // object's log name.
               session.setPendingResponse(200, mo.log.getName());
            } else {
               session.setPendingResponse(408, mo.log.getName());
            }

         } catch (MethodSecurityException mse) {
            // The exception type picks the code: 420 for security, 402 for method not found, 405
            // for parameters and 408 for other method errors.
            session.setPendingResponse(420, mo.log.getName() + " (" + mse.getMessage() + ")");
         } catch (MethodNotFoundException mnfe) {
            session.setPendingResponse(402, mo.log.getName() + " (" + mnfe.getMessage() + ")");
         } catch (MethodParameterException mpe) {
            session.setPendingResponse(405, mo.log.getName() + " (" + mpe.getMessage() + ")");
         } catch (MethodException me) {
            session.setPendingResponse(408, mo.log.getName() + " (" + me.getMessage() + ")");
         }
      }

      // Always returns false; outcomes reach the caller only through the pending responses.
      return false;
   }
}
