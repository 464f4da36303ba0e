/*
 * Builds a command that asks a unit for an unlock code for one parameter number, then recognises
 * and decodes the single reply line.
 */
package com.brinono.cgate.cbus;

// Command: \06 <unit> 00 11 <parameter>
// Response carries 82 <parameter> followed by the unlock code.

public class CBusUnlockCommand extends CBusCommand {

  String pNoHex;
  String unitNoHex;
  String match;  

  public void build(int unitNo, int pNo) {
    pNoHex = CBusCommand.intToHexString(pNo);
    unitNoHex = CBusCommand.intToHexString(unitNo);
    match = "82" + pNoHex;
    command = "\\06" + unitNoHex + "00" + "11" + pNoHex;
    waitForResponse = true;
    expectedResponseLines = 1;
  }

  /**
   * Accepts a reply in one of two forms: it starts with "82" plus the parameter hex, or, in the
   * longer form, it carries the unit hex at characters 2 to 4 and that same prefix at characters 8
   * to 12.
   */
  boolean isMyLine(String s) {
    if (s.length() >= 6 && s.startsWith(match)) {
      return true;
    }
    if (s.length() >= 14) {
      if (s.substring(2, 4).equals(unitNoHex)) {
        if (s.substring(8, 12).equals(match)) {
          return true;
        }
      }
    }

    return false;
  }

  // code is read from two hex digits of the response
  public int getUnlockCode() {
    // The offset points just past the "82" prefix in each reply form, 4 for the short form and 12
    // for the long one; -1 means there was no reply or it was too short.
    int codeOffset;
    String s = getResponseLine(0);
    if (s == null) {
      return -1; // failure
    }
    if (s.length() >= 8 && s.startsWith("82")) {
      codeOffset = 4;
    }
    else if (s.length() >= 16) {
      codeOffset = 12;
    }
    else {
      return -1; // not found
    }
    int code = hexStringToInt(s.substring(codeOffset, codeOffset + 2));
    return code;                
  }
          
}
