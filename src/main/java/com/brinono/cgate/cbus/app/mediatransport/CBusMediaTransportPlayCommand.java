package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Play Media Link Command.
 */
public class CBusMediaTransportPlayCommand extends QueuedSendRequest
{

    public CBusMediaTransportPlayCommand(CBusConnection session)
    {
        super(session);
    }

    /**
     * Play Media Link Command.
     *
     * @param address Application Address.
     * @param group   MediaLinkGroup Group.
     */
    public final void buildPacket(final int address, final int group)
    {
        this.addressHex = toHexByte(address);
        // Two bytes: the header and group. The header length field is 1, since it counts only the
        // group byte.
        this.payloadLength = 1 + 1;
        // command 15: play
        this.payloadHex = toHexByte(buildHeader(false, 15, payloadLength - 1)) +
                toHexByte(group);
        this.commandText = "\\05" + addressHex + "00" + payloadHex;
        this.confirmThreshold = 0;
    }
}
