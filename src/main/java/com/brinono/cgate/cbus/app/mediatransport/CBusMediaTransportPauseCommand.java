package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Pause Media Link Command.
 */
public class CBusMediaTransportPauseCommand extends QueuedSendRequest
{

    public CBusMediaTransportPauseCommand(CBusConnection session)
    {
        super(session);
    }

    /**
     * Pause Media Link Command.
     *
     * @param address   Application Address.
     * @param group     MediaLinkGroup Group.
     * @param operation Operation.
     */
    public final void buildPacket(final int address, final int group, final int operation)
    {
        this.addressHex = toHexByte(address);
        // Three bytes: the header, group and operation. Operation is sent as given, even though
        // incoming pause segments must use 0 or 255.
        this.payloadLength = 2 + 1;
        // command 1: pause
        this.payloadHex = toHexByte(buildHeader(false, 1, payloadLength - 1)) +
                toHexByte(group) +
                toHexByte(operation);
        this.commandText = "\\05" + addressHex + "00" + payloadHex;
        this.confirmThreshold = 0;
    }
}
