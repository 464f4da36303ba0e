package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportRewindCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportRewindCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Rewind packet.
  //
  public final void buildRewind(int linkGroup, int elapsedMinutes, int elapsedSeconds) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 11.
    int length = encodeField(false, 11, 2);
    data =
        encodeByte(length) +
        encodeByte(elapsedMinutes) +
        encodeByte(elapsedSeconds);

    // Same layout as Pause, with opcode 11 in place of 1.
    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Three data bytes: header plus minutes and seconds.
    this.length = 3;

  }

}
