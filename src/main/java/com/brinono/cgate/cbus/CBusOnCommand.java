/*
 * Builds a group on command: "\05", the application, "00", then "79" and the group address,
 * counted as 2 bytes for merging.
 */
package com.brinono.cgate.cbus;

public class CBusOnCommand extends CBusOORCommand {
    public void build(int appAddr, int levelAddr) {
        application = CBusCommand.intToHexString(appAddr);

        // On command for the group
        actualCommand =
            "79" + CBusCommand.intToHexString(levelAddr);
            
        command = "\\05" + application + "00" + actualCommand;
        expectedResponseLines = 0;
        cmdByteCount = 2;
    }
}
