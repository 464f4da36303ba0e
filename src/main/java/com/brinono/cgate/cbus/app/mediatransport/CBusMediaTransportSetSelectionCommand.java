/*
 * Builds the Set Selection packet; unlike Next Selection, the current selection is written through
 * toHexPadded, so the header count and length are one larger.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

//
// Command sent to unit/s.
//
public class CBusMediaTransportSetSelectionCommand extends QueuedSendRequest {
  //
  // Constructor.
  //
  public CBusMediaTransportSetSelectionCommand(CBusConnection session) {
    super(session);
  }




  //
  // Build the Set Selection packet.
  //
  public final void buildPacket(int linkGroup, int totalSelections, int currentSelection) {
    addressHex = toHexByte(linkGroup);

    // Media Transport base = 05, opcode 3.
    int length = buildHeader(false, 3, 3);
    payloadHex =
        toHexByte(length) +
        toHexByte(totalSelections) +
        toHexPadded(currentSelection, 2);

    commandText = "\\05" + addressHex + "00" + payloadHex;
    this.confirmThreshold = 0;
    // Four bytes: the header, the total, and the wider current-selection field.
    this.payloadLength = 4;

  }

}
