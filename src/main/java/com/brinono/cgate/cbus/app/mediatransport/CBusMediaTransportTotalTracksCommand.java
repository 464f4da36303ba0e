/*
 * Builds the Total Tracks packet: a track count byte, then the total time written through
 * toHexPadded at width 4, with sizes matching Set Track.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportTotalTracksCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportTotalTracksCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Total Tracks packet.
  //
  public final void buildPacket(int linkGroup, int totalTracks, int totalTime) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 13.
    int length = buildHeader(false, 13, 5);
    payloadHex =
        toHexByte(length) +
        toHexByte(totalTracks) +
        toHexPadded(totalTime, 4);

    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // Six bytes: the header plus the five counted bytes.
    this.payloadLength = 6;

  }

}
