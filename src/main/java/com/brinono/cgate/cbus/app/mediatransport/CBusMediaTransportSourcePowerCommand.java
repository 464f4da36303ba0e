/*
 * Builds the Source Power packet for one link group from the current source and a device button
 * event, following the same fixed two-argument layout as the other transport commands.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportSourcePowerCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportSourcePowerCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Source Power packet.
  //
  public final void buildPacket(int linkGroup, int currentSource, int deviceButtonEvent) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 12.
    int length = buildHeader(false, 12, 2);
    payloadHex =
        toHexByte(length) +
        toHexByte(currentSource) +
        toHexByte(deviceButtonEvent);

    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // The header byte plus two argument bytes gives 3.
    this.payloadLength = 3;

  }

}
