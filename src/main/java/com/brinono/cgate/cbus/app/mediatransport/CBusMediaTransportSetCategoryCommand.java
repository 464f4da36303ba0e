/*
 * Builds the Set Category packet for one link group from a category total and the current
 * category, writing the hex address, payload and command text into the inherited request fields.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportSetCategoryCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportSetCategoryCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Set Category packet.
  //
  public final void buildPacket(int linkGroup, int totalCategories, int currentCategory) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 2.
    int length = buildHeader(false, 2, 2);
    payloadHex =
        toHexByte(length) +
        toHexByte(totalCategories) +
        toHexByte(currentCategory);

    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // Three bytes: the header plus the two category bytes.
    this.payloadLength = 3;

  }

}
