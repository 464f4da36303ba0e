package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportSetSelectionCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportSetSelectionCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Set Selection packet.
  //
  public final void buildSetSelection(int linkGroup, int totalSelections, int currentSelection) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 3.
    int length = encodeField(false, 3, 3);
    data =
        encodeByte(length) +
        encodeByte(totalSelections) +
        encodeValue(currentSelection, 2);

    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Four data bytes: header, total, and a two-byte current selection.
    this.length = 4;

  }

}
