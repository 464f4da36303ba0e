package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Enumeration Size Media Link Command.
 */
public class CBusMediaTransportEnumerationSizeCommand extends QueuedSendRequest
{

    public CBusMediaTransportEnumerationSizeCommand(CBusConnection session)
    {
        super(session);
    }

    /**
     * Enumeration Size Media Link Command.
     *
     * @param address Application Address.
     * @param group   MediaLinkGroup Group.
     * @param type    Enumeration Type.
     * @param start   Start Track.
     * @param size    Enumeration Size.
     */
    @SuppressWarnings("ConstantConditions")
    public final void buildPacket(final int address, final int group, final int type, final int start, final int size)
    {
        this.addressHex = toHexByte(address);
        // Five bytes: the header, then group, type, start and size. This length is what separates
        // enumeration size from enumerate under command 14.
        this.payloadLength = 3 + 2;
        // command 14: status request / enumeration
        this.payloadHex = toHexByte(buildHeader(false, 14, payloadLength - 1)) +
                toHexByte(group) +
                toHexByte(type) +
                toHexByte(start) +
                toHexByte(size);
        this.commandText = "\\05" + addressHex + "00" + payloadHex;
        this.confirmThreshold = 0;
    }
}
