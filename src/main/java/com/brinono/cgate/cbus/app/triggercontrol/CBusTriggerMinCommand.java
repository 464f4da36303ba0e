/*
 * Queued request for a trigger min. configure makes a payload of "01" plus the group byte, the
 * same code matchResponse decodes, adds the application address to form the command text, and
 * declares a two-byte payload.
 */
package com.brinono.cgate.cbus.app.triggercontrol;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusTriggerMinCommand extends QueuedSendRequest {

    public CBusTriggerMinCommand(CBusConnection connection)
    {
        super(connection);
    }

    public final void configure(int applicationAddress, int groupAddress)
    {
        this.addressHex=toHexByte(applicationAddress);
        this.payloadHex="01"+toHexByte(groupAddress);
        this.commandText="\\05"+this.addressHex+"00"+this.payloadHex;
        this.confirmThreshold=0;
        this.payloadLength=2;
    }
}
