/*
 * Builds a group off command: "\05", the application, "00", then "01" and the group address,
 * counted as 2 bytes for merging.
 */
package com.brinono.cgate.cbus;

public class CBusOffCommand extends CBusOORCommand {
    public void build(int appAddr, int levelAddr) {
        application = CBusCommand.intToHexString(appAddr);

        // Off command for the group
        actualCommand =
            "01" + CBusCommand.intToHexString(levelAddr);

        command = "\\05" + application + "00" + actualCommand;
        expectedResponseLines = 0;
        cmdByteCount = 2;
    }
}
