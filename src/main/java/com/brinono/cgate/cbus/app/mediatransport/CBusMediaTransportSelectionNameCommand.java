/*
 * Builds the Selection Name packet, which carries variable-length text. Its header field count and
 * payloadLength are both derived from the text length instead of being fixed.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportSelectionNameCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportSelectionNameCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Selection Name packet.
  //
  public final void buildPacket(int linkGroup, int selectionNumber, int format, int instance, int block, String text) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 1.
    int chars = text.length() / 2;
    // The first argument is true here, unlike the fixed-size commands; the count covers the
    // selection number, the packed byte and the text bytes.
    int length = buildHeader(true, 1, chars + 2);
    payloadHex =
        toHexByte(length) +
        toHexByte(selectionNumber) +
        toHexByte( ((format & 7) << 4) + ((instance & 3) << 2) + (block & 3) ) +
        text;

    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // One more than the header count: header byte, selection number, packed byte and chars text
    // bytes.
    this.payloadLength = chars + 3;

  }

}
