/*
 * Builds the queued request for a trigger event. configure makes a payload of "02" followed by the
 * group and action bytes, wraps it with the application address into the command text, and
 * declares a three-byte payload with a confirm threshold of 0.
 */
package com.brinono.cgate.cbus.app.triggercontrol;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusTriggerEventCommand extends QueuedSendRequest {
    /* ================================ construction ================================ */
    public CBusTriggerEventCommand(CBusConnection connection) {
		super(connection);
	}

    /* ================================ methods ================================ */
    public final void configure(int applicationAddress, int groupAddress, int action) {
        this.addressHex = toHexByte(applicationAddress);
        this.payloadHex = "02" + toHexByte(groupAddress) + toHexByte(action);
        this.commandText = "\\05" + this.addressHex + "00" + this.payloadHex;
        this.confirmThreshold = 0;
        this.payloadLength = 3;
    }
}
