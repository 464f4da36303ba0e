/*
 * Runs TELEPHONY ISOLATE_SECONDARY_OUTLET: reads the application address and a mode word, checks
 * the word, then calls setIsolateMode on each telephony application target.
 */
package com.brinono.cgate.cbus.app.telephony;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.ManagedObject;

class TelephonyIsolateCommand extends Command {
   public TelephonyIsolateCommand() {
      this.accessControl = new AccessLevel(3);
      this.name = "Set the isolation mode for the telephony device";
      String[] helpText = new String[]{"syntax: TELEPHONY ISOLATE_SECONDARY_OUTLET <application> <mode>", "Set the value of the given enable network variable to the given value", "<application> must resolve to a valid Telephony application address.", "<mode> is the mode to set the secondary outlet. Valid values are", "\t\tnormal and isolate"};
      this.setHelpText(helpText);
   }

   @Override
   protected final boolean execute(CommandContext channel, StringTokenizer tokenizer, CommandSession session) {
      String address = null;

      AddressSet targets;
      String mode;
      try {
         address = this.nextArg(tokenizer);
         targets = this.getUnitList(address, session, "<application>", channel);
         mode = this.getRequiredString(this.nextArg(tokenizer), session, "<mode>");
         // The accepted words, compared ignoring case, are the same two that setIsolateMode maps
         // to 0 and 1, so both lists must change together.
         if (!mode.equalsIgnoreCase("normal") && !mode.equalsIgnoreCase("isolate")) {
            // An unknown mode is reported here, before the extra-argument check, and no target is
            // contacted.
            this.reportErrorMessage(session, "unknown <mode>");
            return false;
         }

         this.checkNoExtraArgs(tokenizer, session);
      } catch (Command.ArgException e) {
         return false;
      }

      // Each target gets its own call and its own response, so one failing unit does not stop the
      // rest.
      Enumeration elements = targets.items.elements();

      while(elements.hasMoreElements()) {
         ManagedObject target = (ManagedObject)elements.nextElement();
         if (target instanceof CBusTelephonyApplication) {
            CBusTelephonyApplication application = (CBusTelephonyApplication)target;

            try {
               application.setIsolateMode(mode, session.createContext());
               this.reportSuccess(session);
            } catch (MethodParameterException e) {
               // A parameter error answers 405, while a send failure below answers 408.
               session.setPendingResponse(405, address + " (" + e.getMessage() + ")");
            } catch (MethodException e) {
               session.setPendingResponse(408, address + " (" + e.getMessage() + ")");
            }
         } else {
            // A target that is not a telephony application answers 402 with the address.
            session.setPendingResponse(402, address);
         }
      }

      // Returns false on every path, including when every target succeeded.
      return false;
   }
}
