/*
 * Builds the fixed reject request: command byte 0x82 is 130, which matchResponse reports as
 * reject_incoming_call, and payloadLength 2 counts the header and that command byte.
 */
package com.brinono.cgate.cbus.app.telephony;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusTelephonyRejectIncomingCallCommand extends QueuedSendRequest {
   public CBusTelephonyRejectIncomingCallCommand(CBusConnection connection) {
      super(connection);
   }

   public final void buildRejectIncomingCall(int appAddress) {
      this.addressHex = toHexByte(appAddress);
      this.payloadHex = "0982";
      this.commandText = "\\05" + this.addressHex + "00" + this.payloadHex;
      this.confirmThreshold = 0;
      this.payloadLength = 2;
   }
}
