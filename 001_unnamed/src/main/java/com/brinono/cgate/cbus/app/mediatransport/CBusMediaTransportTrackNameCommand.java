package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportTrackNameCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportTrackNameCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Track Name packet.
  //
  public final void buildTrackName(int linkGroup, int trackNumber, int format, int instance, int block, String text) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 0.
    int chars = text.length() / 2;
    // Opcode 0 with the text flag set, which keeps it apart from Stop.
    int length = encodeField(true, 0, chars + 2);
    data =
        encodeByte(length) +
        encodeByte(trackNumber) +
        encodeByte( ((format & 7) << 4) + ((instance & 3) << 2) + (block & 3) ) +
        text;

    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Data bytes are header, track number, packed byte and the text bytes.
    this.length = chars + 3;

  }

}
