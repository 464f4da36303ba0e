package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportSetCategoryCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportSetCategoryCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Set Category packet.
  //
  public final void buildSetCategory(int linkGroup, int totalCategories, int currentCategory) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 2.
    int length = encodeField(false, 2, 2);
    data =
        encodeByte(length) +
        encodeByte(totalCategories) +
        encodeByte(currentCategory);

    // Total categories leads and current category follows, one byte each.
    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Three data bytes: header plus two one-byte arguments.
    this.length = 3;

  }

}
