package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportTotalTracksCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportTotalTracksCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Total Tracks packet.
  //
  public final void buildTotalTracks(int linkGroup, int totalTracks, int totalTime) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 13.
    int length = encodeField(false, 13, 5);
    data =
        encodeByte(length) +
        encodeByte(totalTracks) +
        encodeValue(totalTime, 4);

    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Six data bytes: header, total tracks and four bytes of total time.
    this.length = 6;

  }

}
