package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportStopCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportStopCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Stop packet.
  //
  public final void buildStop(int linkGroup, int stopState) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 0.
    int length = encodeField(false, 0, 1);
    data =
        encodeByte(length) +
        encodeByte(stopState);

    // Stop uses opcode 0 with one argument; Track Name also uses opcode 0 but is told apart by its
    // text flag.
    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Two data bytes: header plus stop state.
    this.length = 2;

  }

}
