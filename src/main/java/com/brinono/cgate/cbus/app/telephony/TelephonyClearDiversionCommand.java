/*
 * Runs TELEPHONY CLEAR_DIVERSION: reads one application address, expands it to a set of targets
 * and calls clearDiversion on each target that is a telephony application.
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

class TelephonyClearDiversionCommand extends Command {
   public TelephonyClearDiversionCommand() {
      this.accessControl = new AccessLevel(3);
      this.name = "Command the telephony device to clear any diversion";
      String[] helpText = new String[]{"syntax: TELEPHONY CLEAR_DIVERSION <application>", "Clear any diversion in the telephony device", "<application> must resolve to a valid Telephony application address."};
      this.setHelpText(helpText);
   }

   @Override
   protected final boolean execute(CommandContext channel, StringTokenizer tokenizer, CommandSession session) {
      String address = null;

      AddressSet targets;
      try {
         address = this.nextArg(tokenizer);
         targets = this.getUnitList(address, session, "<application>", channel);
         this.checkNoExtraArgs(tokenizer, session);
      } catch (Command.ArgException e) {
         // An argument error ends the command before any target is touched.
         return false;
      }

      // Each target is handled on its own, so a failure at one target does not stop the others.
      Enumeration elements = targets.items.elements();

      while(elements.hasMoreElements()) {
         ManagedObject target = (ManagedObject)elements.nextElement();
         if (target instanceof CBusTelephonyApplication) {
            CBusTelephonyApplication application = (CBusTelephonyApplication)target;

            try {
               application.clearDiversion(session.createContext());
               this.reportSuccess(session);
            } catch (MethodParameterException e) {
               session.setPendingResponse(405, address + " (" + e.getMessage() + ")");
            } catch (MethodException e) {
               session.setPendingResponse(408, address + " (" + e.getMessage() + ")");
            }
         } else {
            // A target that is not a telephony application gets 402 with the address text.
            session.setPendingResponse(402, address);
         }
      }

      // Returns false on every path, whether or not any target succeeded.
      return false;
   }
}
