/*
 * Builds the Stop packet for one link group with one stop-state byte; opcode 0 with the false
 * flag, the same opcode value Track Name uses with the true flag.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportStopCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportStopCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Stop packet.
  //
  public final void buildPacket(int linkGroup, int stopState) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 0.
    int length = buildHeader(false, 0, 1);
    payloadHex =
        toHexByte(length) +
        toHexByte(stopState);

    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // The header byte plus the stopState byte.
    this.payloadLength = 2;

  }

}
