package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.CommandSource;

/**
 * Divert all incoming calls on the device to the specified DTMF digits (up to
 * 16).
 */
public class CBusTelephonyDivertCommand extends Command {
  
  // constructor
  public CBusTelephonyDivertCommand(CommandSource c) {
    super(c);
  }
  
  // builds the divert command for the given application and number
  public final void buildCommand(int ___aid_unit_addr, String dtmf) {
    address = toHex(___aid_unit_addr);
    String bodyA = encodeText(dtmf);
    int dtmfLen = dtmf.length();
    if (dtmfLen > 16) dtmfLen = 16;
    // The header carries the long-form flag 0x80, 0x20, and a byte count of the opcode plus the
    // digits. For example, 10 digits gives 0xa0+11 = 0xab.
    String bodyB = toHex(0xa0+1+dtmfLen);
    body = bodyB+"83"+bodyA; // 0x83=divert
    text = "\\05"+address+"00"+body;
    mode = 0;
    // bodyLength counts the header and opcode bytes plus the digits, at most 16.
    bodyLength = dtmfLen + 2;
  }
  
  /** Hex-encodes the bytes of the string, at most 16 of them. */
  public static String encodeText(String s) {
    String out = "";
    // getBytes uses the platform default charset, so a non-ASCII digit string could encode to more
    // bytes than it has characters, making it disagree with dtmfLen.
    byte[] by = s.getBytes();
    int len = by.length;
    if (len > 16) len = 16;
    
    for (int i = 0; i < len; i++) {
      // toHex is given a signed byte, so any byte above 0x7f reaches it as a negative value.
      out = out + toHex(by[i]);
    }
    return out;
  }
}
