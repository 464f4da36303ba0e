/*
 * Queued request for an indicator kill. configure makes a payload of "09" plus the group byte,
 * wraps it with the application address into the command text, and declares a two-byte payload.
 */
package com.brinono.cgate.cbus.app.triggercontrol;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusTriggerIndicatorKillCommand extends QueuedSendRequest {
    public CBusTriggerIndicatorKillCommand(CBusConnection connection)
    {
        super(connection);
    }


    public final void configure(int applicationAddress, int groupAddress)
    {
        this.addressHex=toHexByte(applicationAddress);
        this.payloadHex="09"+toHexByte(groupAddress);
        this.commandText="\\05"+this.addressHex+"00"+this.payloadHex;
        this.confirmThreshold=0;
        this.payloadLength=2;
    }
}
