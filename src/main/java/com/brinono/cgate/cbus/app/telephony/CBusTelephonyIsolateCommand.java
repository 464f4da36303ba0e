/*
 * Builds the isolate request: command byte 0x80 (128, isolate_secondary_outlet in matchResponse)
 * followed by one mode byte, 0 for normal or 1 for isolate, a three-byte payload.
 */
package com.brinono.cgate.cbus.app.telephony;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusTelephonyIsolateCommand extends QueuedSendRequest {
   public CBusTelephonyIsolateCommand(CBusConnection connection) {
      super(connection);
   }

   public final void buildIsolate(int appAddress, int mode) {
      this.addressHex = toHexByte(appAddress);
      this.payloadHex = "0A80" + toHexByte(mode);
      this.commandText = "\\05" + this.addressHex + "00" + this.payloadHex;
      this.confirmThreshold = 0;
      this.payloadLength = 3;
   }
}
