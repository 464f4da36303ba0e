package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.CommandSource;

/** Set the 'isolate state' of the device.
 */
public class CBusTelephonyIsolateCommand extends Command {
  
  // constructor
  public CBusTelephonyIsolateCommand(CommandSource c) {
    super(c);
  }

  // builds the isolate command for the given application and mode
  public final void buildCommand(int ___aid_unit_addr, int flags) {
    address = toHex(___aid_unit_addr);
    // 0x0A announces two bytes: opcode 0x80 and the mode, where 0 is normal and 1 is isolate.
    body = "0A80"+toHex(flags);
    text = "\\05"+address+"00"+body;
    mode = 0;
    bodyLength = 3;
  }
}
