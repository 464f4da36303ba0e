/*
 * Builds the queued request that sends one temperature broadcast on a C-Bus connection.
 */
package com.brinono.cgate.cbus.app.temperature;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusTemperatureBroadcastCommand extends QueuedSendRequest {
    public CBusTemperatureBroadcastCommand(CBusConnection connection) {
        super(connection);
    }

    /**
     * The three payload bytes are 02, the group address and the temperature code, the same layout
     * matchResponse parses. payloadLength 3 counts these bytes.
     */
    public final void buildCommand(int applicationAddress, int groupAddress, int temperatureCode) {
        this.addressHex = this.toHexByte(applicationAddress);
        this.payloadHex = "02" + this.toHexByte(groupAddress) + this.toHexByte(temperatureCode);
        this.commandText = "\\05" + this.addressHex + "00" + this.payloadHex;
        this.confirmThreshold = 0;
        this.payloadLength = 3;
    }
}
