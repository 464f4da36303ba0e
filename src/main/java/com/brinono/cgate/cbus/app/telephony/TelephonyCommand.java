/*
 * Groups the five telephony actions under the TELEPHONY command word at access level 3; each
 * subcommand name is the same as the event name matchResponse logs when that action is seen on the
 * network.
 */
package com.brinono.cgate.cbus.app.telephony;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class TelephonyCommand extends CommandGroup {
   public TelephonyCommand() {
      this.accessControl = new AccessLevel(3);
      this.commandWord = "TELEPHONY";
      this.registerCommand("isolate_secondary_outlet", new TelephonyIsolateCommand());
      this.registerCommand("recall_last_number_request", new TelephonyRecallRequestCommand());
      this.registerCommand("reject_incoming_call", new TelephonyRejectIncomingCallCommand());
      this.registerCommand("divert", new TelephonyDivertCommand());
      this.registerCommand("clear_diversion", new TelephonyClearDiversionCommand());
   }
}
