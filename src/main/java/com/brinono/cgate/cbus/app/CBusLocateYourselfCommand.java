/*
 * Builds the outgoing text line for two kinds of locate request: each method fills address, data
 * and line from its arguments and sets the replyType and length fields inherited from Command.
 */
package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.StatusCode;
import unnamed.CommandSource;

public class CBusLocateYourselfCommand extends Command {

    public CBusLocateYourselfCommand(CommandSource source) {
        super(source);
    }
    
    /**
     * data starts with 13, followed by the low address, result and application; line adds the \05
     * prefix, the high address and 00.
     */
    public final void buildLocateCommand(int groupAddressHi, int groupAddressLo, int result, int application) {
        address = toHex(groupAddressHi);
        data = new StringBuffer().append("13").append(toHex(groupAddressLo)).append(toHex(result)).append(toHex(application)).toString();
        line = new StringBuffer().append("\\05").append(address).append("00").append(data).toString();
        replyType = 0;
        length = 4;
    }

    /**
     * Like buildLocateCommand, but data starts with 16 and embeds the status code, and length is 7
     * instead of 4.
     */
    public final void buildLocateCommandWithStatus(int groupAddressHi, int statusInfo, StatusCode status, int application) {
        address = toHex(groupAddressHi);
        data = new StringBuffer().append("16").append(toHex(statusInfo)).append(status.code()).append(toHex(application)).toString();
        line = new StringBuffer().append("\\05").append(address).append("00").append(data).toString();
        replyType = 0;
        length = 7;
    }

}
