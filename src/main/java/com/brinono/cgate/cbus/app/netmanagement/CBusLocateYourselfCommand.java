/*
 * Builds the outgoing text for a locate-yourself request, which is then sent through the
 * queued-send base class. Each setter puts the source application byte in addressHex and writes an
 * opcode plus its hex fields into payloadHex. It then assembles commandText from the prefix
 * "\\05", the address, "00" and the payload.
 */
package com.brinono.cgate.cbus.app.netmanagement;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;
import unnamed.SerialNumber;

public class CBusLocateYourselfCommand extends QueuedSendRequest
{
    public CBusLocateYourselfCommand (CBusConnection connection)
    {
        super(connection);
    }

    /**
     * Uses opcode 13 followed by three bytes, so payloadLength is 4. The second and third
     * parameters fill payload bytes two and three in that order.
     */
    public final void setUnitLocate(int appSrc, int network, int app, int onOff)
    {
        addressHex = toHexByte(appSrc);
        payloadHex = "13" + toHexByte(network) + toHexByte(app) + toHexByte(onOff);
        commandText = "\\05" + addressHex + "00" + payloadHex;
        confirmThreshold = 0;
        payloadLength = 4;
    }

    /**
     * Uses opcode 16, then the manufacturer, the padded serial string and the on/off byte. A
     * payloadLength of 7 covers one byte each for opcode, manufacturer and state plus four for the
     * serial.
     */
    public final void setSerialLocate(int appSrc,
                                      int manufacturer,
                                      SerialNumber serialNumber,
                                      int onOff)
    {
        addressHex = toHexByte(appSrc);
        payloadHex = "16" + toHexByte(manufacturer) + serialNumber.toPaddedString() +
                    toHexByte(onOff);
        commandText = "\\05" + addressHex + "00" + payloadHex;
        confirmThreshold = 0;
        payloadLength = 7;
    }
}
