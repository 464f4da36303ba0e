package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportRepeatCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportRepeatCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Repeat packet.
  //
  public final void buildRepeat(int linkGroup, int currentRepeat, int maxRepeat) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 6.
    int length = encodeField(false, 6, 2);
    data =
        encodeByte(length) +
        encodeByte(currentRepeat) +
        encodeByte(maxRepeat);

    // Current repeat comes before the maximum; the receiver reads them by position, so the order
    // must not change.
    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Three data bytes: header, current repeat, maximum repeat.
    this.length = 3;

  }

}
