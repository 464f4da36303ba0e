/*
 * Builds the Next Selection packet for one link group from a total and a current selection,
 * filling the inherited address, data, packet and length fields in one call.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportNextSelectionCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportNextSelectionCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Next Selection packet.
  //
  public final void buildNextSelection(int linkGroup, int totalSelections, int currentSelection) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 8.
    int length = encodeField(false, 8, 2);
    // The data is the header byte from encodeField, then the total, then the current selection,
    // each through encodeByte.
    data =
        encodeByte(length) +
        encodeByte(totalSelections) +
        encodeByte(currentSelection);

    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Three bytes: the header byte plus the two argument bytes, one more than the count of 2
    // passed to encodeField.
    this.length = 3;

  }

}
