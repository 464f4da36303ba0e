/*
 * Builds the recall request: command byte 0x81 (129, recall_last_number_request in matchResponse)
 * followed by a type byte, 1 for out or 2 for in, a three-byte payload.
 */
package com.brinono.cgate.cbus.app.telephony;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusTelephonyRecallLastRequestCommand extends QueuedSendRequest {
   public CBusTelephonyRecallLastRequestCommand(CBusConnection connection) {
      super(connection);
   }

   public final void buildRecallLast(int appAddress, int type) {
      this.addressHex = toHexByte(appAddress);
      this.payloadHex = "0A81" + toHexByte(type);
      this.commandText = "\\05" + this.addressHex + "00" + this.payloadHex;
      this.confirmThreshold = 0;
      this.payloadLength = 3;
   }
}
