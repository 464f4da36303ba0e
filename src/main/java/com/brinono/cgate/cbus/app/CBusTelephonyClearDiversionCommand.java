package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.CommandSource;

/**
 * Disable all current diversions of incoming calls on the device.
 */
public class CBusTelephonyClearDiversionCommand extends Command {
  
  // constructor
  public CBusTelephonyClearDiversionCommand(CommandSource c) {
    super(c);
  }
  
  // builds the clear diversion command for the given application
  public final void buildCommand(int ___aid_unit_addr) {
    address = toHex(___aid_unit_addr);
    // 0x09 is a short-form header announcing one byte, the opcode 0x84 for clear diversion.
    body = "0984";
    // The text is "\05", the application address, "00", then the body. All the telephony commands
    // share this layout.
    text = "\\05"+address+"00"+body;
    mode = 0;
    bodyLength = 2;
  }
}
