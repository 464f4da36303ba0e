package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportSelectionNameCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportSelectionNameCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Selection Name packet.
  //
  public final void buildSelectionName(int linkGroup, int selectionNumber, int format, int instance, int block, String text) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 1.
    int chars = text.length() / 2;
    // The true flag marks a variable-length text packet; the count covers the selection number,
    // the packed byte and the text, so 2 text bytes give 4.
    int length = encodeField(true, 1, chars + 2);
    data =
        encodeByte(length) +
        encodeByte(selectionNumber) +
        encodeByte( ((format & 7) << 4) + ((instance & 3) << 2) + (block & 3) ) +
        text;

    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Data bytes are header, selection number, packed byte and the text, so 2 text bytes give 5.
    this.length = chars + 3;

  }

}
