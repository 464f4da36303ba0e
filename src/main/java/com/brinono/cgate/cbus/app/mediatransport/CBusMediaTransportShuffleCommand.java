/*
 * Builds the Shuffle packet for one link group from a shuffle state and a shuffle total, with the
 * usual header byte, two argument bytes and command-text frame.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportShuffleCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportShuffleCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Shuffle packet.
  //
  public final void buildPacket(int linkGroup, int shuffleState, int shuffleTotal) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 5.
    int length = buildHeader(false, 5, 2);
    payloadHex =
        toHexByte(length) +
        toHexByte(shuffleState) +
        toHexByte(shuffleTotal);

    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // Three bytes: header, state and total.
    this.payloadLength = 3;

  }

}
