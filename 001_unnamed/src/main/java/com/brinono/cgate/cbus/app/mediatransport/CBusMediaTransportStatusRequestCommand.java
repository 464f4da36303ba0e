package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportStatusRequestCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportStatusRequestCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Status Request packet.
  //
  public final void buildStatusRequest(int linkGroup, int statusRequest) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 14.
    int length = encodeField(false, 14, 1);
    data =
        encodeByte(length) +
        encodeByte(statusRequest);

    // Status request carries one argument byte.
    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Two data bytes: header plus the request value.
    this.length = 2;

  }

}
