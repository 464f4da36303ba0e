/*
 * Builds the request for a range of group target levels, together with the prefix that identifies
 * its single reply line.
 */
package com.brinono.cgate.cbus;

// cbus get level command.
public class CBusGetStatusCommand extends CBusRecGetStatCommand
{

  public void build(int address, int first, int nGroups)
  {
    this.byteCount = nGroups;
    this.unitId = CBusCommand.intToHexString(address);

    int len = byteCount + 1;

    int replyBase = 128;

    // With 12 groups starting at 1, the header is 128 + 13 = 141, so the reply is matched on 141
    // in hex followed by 1 in hex.
    int replyHeader = replyBase + len;

    this.match = CBusCommand.intToHexString(replyHeader)
      + CBusCommand.intToHexString(first);

    this.command = "\\" + "06" + CBusCommand.intToHexString(address)
      + "002A"
      + CBusCommand.intToHexString(first)
      + CBusCommand.intToHexString(byteCount);

    this.waitForResponse = true;
    this.expectedResponseLines = 1;    
  }
}
