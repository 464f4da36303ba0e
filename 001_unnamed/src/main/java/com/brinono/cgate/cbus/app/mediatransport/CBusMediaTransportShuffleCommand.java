package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportShuffleCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportShuffleCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Shuffle packet.
  //
  public final void buildShuffle(int linkGroup, int shuffleState, int shuffleTotal) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 5.
    int length = encodeField(false, 5, 2);
    data =
        encodeByte(length) +
        encodeByte(shuffleState) +
        encodeByte(shuffleTotal);

    // Shuffle state comes first and shuffle total second, one byte each.
    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Three data bytes: header plus two one-byte arguments.
    this.length = 3;

  }

}
