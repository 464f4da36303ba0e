/*
 * Builds the fixed clear-diversion request: payload byte 0x84 is 132, which matchResponse reports
 * as clear_diversion, and payloadLength 2 counts the payload's two bytes.
 */
package com.brinono.cgate.cbus.app.telephony;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusTelephonyClearDiversionCommand extends QueuedSendRequest {
   public CBusTelephonyClearDiversionCommand(CBusConnection connection) {
      super(connection);
   }

   public final void buildClearDiversion(int appAddress) {
      this.addressHex = toHexByte(appAddress);
      this.payloadHex = "0984";
      this.commandText = "\\05" + this.addressHex + "00" + this.payloadHex;
      this.confirmThreshold = 0;
      this.payloadLength = 2;
   }
}
