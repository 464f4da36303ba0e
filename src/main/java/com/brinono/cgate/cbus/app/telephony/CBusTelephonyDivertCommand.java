/*
 * Builds the divert request for a number. After a length byte and command byte 0x83 (131, which
 * matchResponse reports as divert), each byte of the number becomes two hex digits, with at most
 * 16 bytes kept.
 */
package com.brinono.cgate.cbus.app.telephony;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusTelephonyDivertCommand extends QueuedSendRequest {
   public CBusTelephonyDivertCommand(CBusConnection connection) {
      super(connection);
   }

   public final void buildDivert(int appAddress, String number) {
      this.addressHex = toHexByte(appAddress);
      String encoded = "";
      byte[] bytes = number.getBytes();
      int byteCount = bytes.length;
      if (byteCount > 16) {
         byteCount = 16;
      }

      for(int index = 0; index < byteCount; ++index) {
         encoded = encoded + toHexByte(bytes[index]);
      }

      String numberHex = encoded;
      int numberLength = number.length();
      if (numberLength > 16) {
         numberLength = 16;
      }

      // The first byte is the length plus 161, so a four-character number gives 165; payloadLength
      // counts that byte, the command byte and the number bytes, 6 in that case.
      this.payloadHex = toHexByte(numberLength + 161) + "83" + numberHex;
      this.commandText = "\\05" + this.addressHex + "00" + this.payloadHex;
      this.confirmThreshold = 0;
      this.payloadLength = numberLength + 2;
   }

   private static String encodeText(String number) {
      String encoded = "";
      byte[] bytes = number.getBytes();
      int byteCount = bytes.length;
      if (byteCount > 16) {
         byteCount = 16;
      }

      for(int index = 0; index < byteCount; ++index) {
         encoded = encoded + toHexByte(bytes[index]);
      }

      return encoded;
   }
}
