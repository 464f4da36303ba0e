/*
 * Builds the Status Request packet for one link group with a single request byte after the header,
 * so its length is 2 like Play and Stop.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportStatusRequestCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportStatusRequestCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Status Request packet.
  //
  public final void buildPacket(int linkGroup, int statusRequest) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 14.
    int length = buildHeader(false, 14, 1);
    payloadHex =
        toHexByte(length) +
        toHexByte(statusRequest);

    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // Two bytes: the header and the request value.
    this.payloadLength = 2;

  }

}
