/*
 * Builds the Set Track packet for one link group, with a track total and a current track written
 * through toHexPadded at width 4.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportSetTrackCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportSetTrackCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Set Track packet.
  //
  public final void buildPacket(int linkGroup, int totalTracks, int currentTrack) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 4.
    int length = buildHeader(false, 4, 5);
    payloadHex =
        toHexByte(length) +
        toHexByte(totalTracks) +
        toHexPadded(currentTrack, 4);

    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // The header byte plus the five counted bytes.
    this.payloadLength = 6;

  }

}
