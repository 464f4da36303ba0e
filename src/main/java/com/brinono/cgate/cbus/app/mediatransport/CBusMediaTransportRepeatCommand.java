/*
 * Builds the Repeat packet for one link group, writing the hex address, the payload of header,
 * current repeat and maximum repeat, and the command text into inherited fields.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportRepeatCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportRepeatCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Repeat packet.
  //
  public final void buildPacket(int linkGroup, int currentRepeat, int maxRepeat) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 6.
    int length = buildHeader(false, 6, 2);
    payloadHex =
        toHexByte(length) +
        toHexByte(currentRepeat) +
        toHexByte(maxRepeat);

    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // Header byte plus two argument bytes, one more than buildHeader's count of 2.
    this.payloadLength = 3;

  }

}
