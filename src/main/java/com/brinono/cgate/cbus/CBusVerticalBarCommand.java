package com.brinono.cgate.cbus;

/** Sends "||" on a new line, without a packet code.
 *
 */

public class CBusVerticalBarCommand extends CBusCommand {
    public CBusVerticalBarCommand() {
        super();

        // The carriage return puts the bars at the start of a fresh line.
        this.command = "\r"+"||";
        noPacketCode = true;
    }

}
