package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Enumerate Media Link Command.
 */
public class CBusMediaTransportEnumerateCommand extends QueuedSendRequest
{

    public CBusMediaTransportEnumerateCommand(CBusConnection session)
    {
        super(session);
    }

    /**
     * Enumerate Media Link Command.
     *
     * @param address Application Address.
     * @param group   MediaLinkGroup Group.
     * @param type    Enumerate Type.
     * @param start   Start Track.
     */
    @SuppressWarnings("ConstantConditions")
    public final void buildPacket(final int address, final int group, final int type, final int start)
    {
        this.addressHex = toHexByte(address);
        // Four bytes in all: the header, then group, type and start. The header's length field is
        // payloadLength - 1, so it excludes the header itself.
        this.payloadLength = 3 + 1;
        // command 14: status request / enumeration
        this.payloadHex = toHexByte(buildHeader(false, 14, payloadLength - 1)) +
                toHexByte(group) +
                toHexByte(type) +
                toHexByte(start);
        this.commandText = "\\05" + addressHex + "00" + payloadHex;
        this.confirmThreshold = 0;
    }
}
