/*
 * Runs TELEPHONY DIVERT: reads the application address and a number of 1 to 16 characters, then
 * calls divertCalls with that number on each telephony application the address resolves to.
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

class TelephonyDivertCommand extends Command {
   public TelephonyDivertCommand() {
      this.accessControl = new AccessLevel(3);
      this.name = "Set a diversion for the telephony device";
      String[] helpText = new String[]{"syntax: TELEPHONY DIVERT <application> <number>", "Set a diversion for the telephony device", "<application> must resolve to a valid Telephony application address.", "<number> is the number to divert to. This must be a maximum of 16", "\t\tcharacters"};
      this.setHelpText(helpText);
   }

   @Override
   protected final boolean execute(CommandContext channel, StringTokenizer tokenizer, CommandSession session) {
      String address = null;

      AddressSet targets;
      String number;
      try {
         address = this.nextArg(tokenizer);
         targets = this.getUnitList(address, session, "<application>", channel);
         // The bounds of 1 to 16 match the check in divertCalls, so a number that passes here is
         // not rejected there as a bad parameter.
         number = this.getBoundedString(this.nextArg(tokenizer), session, "<number>", 1, 16);
         // Extra words after the number fail the whole command before anything is sent.
         this.checkNoExtraArgs(tokenizer, session);
      } catch (Command.ArgException e) {
         return false;
      }

      // Every target receives the same number, and each gets its own success or error response.
      Enumeration elements = targets.items.elements();

      while(elements.hasMoreElements()) {
         ManagedObject target = (ManagedObject)elements.nextElement();
         if (target instanceof CBusTelephonyApplication) {
            CBusTelephonyApplication application = (CBusTelephonyApplication)target;

            try {
               application.divertCalls(number, session.createContext());
               this.reportSuccess(session);
            } catch (MethodParameterException e) {
               session.setPendingResponse(405, address + " (" + e.getMessage() + ")");
            } catch (MethodException e) {
               session.setPendingResponse(408, address + " (" + e.getMessage() + ")");
            }
         } else {
            // 402 marks a target that is not a telephony application.
            session.setPendingResponse(402, address);
         }
      }

      // Always returns false, as the other telephony commands do.
      return false;
   }
}
