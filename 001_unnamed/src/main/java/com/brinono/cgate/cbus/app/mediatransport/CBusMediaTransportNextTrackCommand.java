/*
 * Builds the Next Track packet for one link group from a track total and the current track,
 * setting the inherited address, data, packet and length fields.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportNextTrackCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportNextTrackCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Next Track packet.
  //
  public final void buildNextTrack(int linkGroup, int totalTracks, int currentTrack) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 9.
    int length = encodeField(false, 9, 2);
    data =
        encodeByte(length) +
        encodeByte(totalTracks) +
        encodeByte(currentTrack);

    // The packet is a backslash and 05, then the encoded link group, a 00 field, then the data
    // string.
    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // One header byte plus two argument bytes, matching the count of 2 given to encodeField.
    this.length = 3;

  }

}
