/*
 * Builds the queued text for one enable set request: the application number as the address, then a
 * three-byte payload of opcode 02, group and value.
 */
package com.brinono.cgate.cbus.app;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusEnableSetCommand extends QueuedSendRequest {

    public CBusEnableSetCommand(CBusConnection consumer) {
        super(consumer);
    }
    
    public final void buildCommand(int application, int group, int value) {
        /*
         * Hex code of the application.
         */
        String addrstr = toHexByte(application);
        addressHex = addrstr;
        /*
         * Format up the SAL
         */
        payloadHex = "02" + toHexByte(group) + toHexByte(value);
        // The full text is "\05", the application hex, "00", then the payload "02" + group +
        // value; opcode 02 is the value-carrying form that parseResponse decodes.
        commandText = "\\05" + addressHex + "00" + payloadHex;
        confirmThreshold = 0;
        payloadLength = 3;
    }
    
}
