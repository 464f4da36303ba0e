/*
 * A queued send request carrying one measurement-data message. setData packs device, channel and
 * units as hex bytes, then multiplier as one byte and value as two bytes, under command code 14
 * for the given application.
 */
package com.brinono.cgate.cbus.app.measurement;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusMeasurementDataCommand extends QueuedSendRequest
{

    public CBusMeasurementDataCommand(CBusConnection connection)
    {
        super(connection);
    }

    public final void setData(int application, int deviceNumber, int channel, int units, int multiplier, int rawValue)
    {
        // multiplier is one byte and rawValue two bytes, both may be negative
        setPayload(application, 14, toHexByte(deviceNumber) + toHexByte(channel) + toHexByte(units)
                + toUnsignedHex(multiplier,1) + toUnsignedHex(rawValue,2));
    }
}
