package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.CommandSource;

/** Request a recall of the last number (in or out).
 */
public class CBusTelephonyRecallLastRequestCommand extends Command {
  
  // constructor
  public CBusTelephonyRecallLastRequestCommand(CommandSource c) {
    super(c);
  }

  // builds the recall request for the given application and type
  public final void buildCommand(int ___aid_unit_addr, int flags) {
    address = toHex(___aid_unit_addr);
    // 0x0A announces two bytes: opcode 0x81 and the type, where 1 is out and 2 is in.
    body = "0A81"+toHex(flags);
    text = "\\05"+address+"00"+body;
    mode = 0;
    bodyLength = 3;
  }
}
