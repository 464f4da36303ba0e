/*
 * Builds the Play packet for one link group with a single play-state byte, so it is one byte
 * shorter than the two-argument commands.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportPlayCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportPlayCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Play packet.
  //
  public final void buildPlay(int linkGroup, int playState) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 15.
    int length = encodeField(false, 15, 1);
    data =
        encodeByte(length) +
        encodeByte(playState);

    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Two bytes: the header from encodeField and the playState byte.
    this.length = 2;

  }

}
