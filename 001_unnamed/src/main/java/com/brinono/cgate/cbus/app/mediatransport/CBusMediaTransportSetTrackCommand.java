package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportSetTrackCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportSetTrackCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Set Track packet.
  //
  public final void buildSetTrack(int linkGroup, int totalTracks, int currentTrack) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 4.
    int length = encodeField(false, 4, 5);
    data =
        encodeByte(length) +
        encodeByte(totalTracks) +
        encodeValue(currentTrack, 4);

    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Six data bytes: header, total tracks and four bytes of current track.
    this.length = 6;

  }

}
