package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.CommandSource;

public class CBusEnableSetCommand extends Command {

    public CBusEnableSetCommand(CommandSource consumer) {
        super(consumer);
    }
    
    public final void buildCommand(int application, int group, int value) {
        /*
         * Hex code of the application.
         */
        String addrstr = toHex(application);
        applicationCode = addrstr;
        /*
         * Format up the SAL
         */
        salData = "02" + toHex(group) + toHex(value);
        // The raw form is a backslash, "05", the application code, "00", then the SAL data.
        rawCommand = "\\05" + applicationCode + "00" + salData;
        priority = 0;
        commandClass = 3;
    }
    
}
