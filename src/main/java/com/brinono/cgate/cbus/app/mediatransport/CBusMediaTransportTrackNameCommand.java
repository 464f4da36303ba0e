/*
 * Builds the Track Name packet. It has the same layout as Selection Name, with a track number in
 * place of the selection number and opcode 0, and the text length drives both the header count and
 * payloadLength.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportTrackNameCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportTrackNameCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Track Name packet.
  //
  public final void buildPacket(int linkGroup, int trackNumber, int format, int instance, int block, String text) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 0.
    int chars = text.length() / 2;
    int length = buildHeader(true, 0, chars + 2);
    payloadHex =
        toHexByte(length) +
        toHexByte(trackNumber) +
        toHexByte( ((format & 7) << 4) + ((instance & 3) << 2) + (block & 3) ) +
        text;

    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // Header byte, track number, packed byte and the text bytes.
    this.payloadLength = chars + 3;

  }

}
