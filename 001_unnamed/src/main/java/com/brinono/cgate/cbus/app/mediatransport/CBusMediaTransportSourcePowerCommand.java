package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

//
// Command sent to unit/s.
//
public class CBusMediaTransportSourcePowerCommand extends CBusSimpleCommand {
  //
  // Constructor.
  //
  public CBusMediaTransportSourcePowerCommand(CommandSession session) {
    super(session);
  }




  //
  // Build the Source Power packet.
  //
  public final void buildSourcePower(int linkGroup, int currentSource, int deviceButtonEvent) {
    address = encodeByte(linkGroup);

    // Media Transport base = 05, opcode 12.
    int length = encodeField(false, 12, 2);
    data =
        encodeByte(length) +
        encodeByte(currentSource) +
        encodeByte(deviceButtonEvent);

    // Current source comes first and the button event second, one byte each.
    packet = "\\05" + address + "00" + data;
    this.pending = 0;
    // Three data bytes: header plus two one-byte arguments.
    this.length = 3;

  }

}
