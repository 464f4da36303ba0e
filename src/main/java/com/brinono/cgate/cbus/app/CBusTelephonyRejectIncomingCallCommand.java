package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.CommandSource;

/**
 * Rejects an incoming call on the device.
 */
public class CBusTelephonyRejectIncomingCallCommand extends Command {
  
  // constructor
  public CBusTelephonyRejectIncomingCallCommand(CommandSource c) {
    super(c);
  }
  
  // builds the reject command for the given application
  public final void buildCommand(int ___aid_unit_addr) {
    address = toHex(___aid_unit_addr);
    // 0x09 announces one byte, the reject opcode 0x82, so bodyLength is 2.
    body = "0982";
    text = "\\05"+address+"00"+body;
    mode = 0;
    bodyLength = 2;
  }
}
