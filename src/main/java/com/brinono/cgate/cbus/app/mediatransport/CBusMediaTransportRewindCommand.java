/*
 * Builds the Rewind packet for one link group, carrying elapsed minutes and seconds after the
 * header byte; its layout matches the Pause command under a different opcode.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportRewindCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportRewindCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Rewind packet.
  //
  public final void buildPacket(int linkGroup, int elapsedMinutes, int elapsedSeconds) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 11.
    int length = buildHeader(false, 11, 2);
    payloadHex =
        toHexByte(length) +
        toHexByte(elapsedMinutes) +
        toHexByte(elapsedSeconds);

    // Same frame as the other commands: backslash 05, the link group, 00, then the payload.
    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // Three bytes: header, minutes and seconds.
    this.payloadLength = 3;

  }

}
