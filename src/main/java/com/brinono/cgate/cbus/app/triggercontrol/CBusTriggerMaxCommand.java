/*
 * Queued request for a trigger max. configure makes a payload of "79" plus the group byte, the
 * same code matchResponse decodes, adds the application address to form the command text, and
 * declares a two-byte payload.
 */
package com.brinono.cgate.cbus.app.triggercontrol;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusTriggerMaxCommand extends QueuedSendRequest {
    public CBusTriggerMaxCommand(CBusConnection connection)
    {
        super(connection);
    }


    public final void configure(int applicationAddress, int groupAddress)
    {
        this.addressHex=toHexByte(applicationAddress);
        this.payloadHex="79"+toHexByte(groupAddress);
        this.commandText="\\05"+this.addressHex+"00"+this.payloadHex;
        this.confirmThreshold=0;
        this.payloadLength=2;
    }
}
