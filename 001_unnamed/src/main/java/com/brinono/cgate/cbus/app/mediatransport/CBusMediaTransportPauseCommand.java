/*
 * Builds the Pause packet for one link group, carrying the elapsed minutes and seconds as two
 * argument bytes after the header byte.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportPauseCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportPauseCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Pause packet.
  //
  public final void buildPause(int linkGroup, int elapsedMinutes, int elapsedSeconds) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 1.
    int length = encodeField(false, 1, 2);
    // Minutes come before seconds; swapping them would swap the fields in the sent data.
    data =
        encodeByte(length) +
        encodeByte(elapsedMinutes) +
        encodeByte(elapsedSeconds);

    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Header byte plus the two time bytes; the value is always one more than encodeField's third
    // argument.
    this.length = 3;

  }

}
