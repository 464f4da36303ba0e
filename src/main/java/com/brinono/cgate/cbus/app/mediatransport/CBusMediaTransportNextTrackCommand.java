package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Next Track Media Link Command.
 */
public class CBusMediaTransportNextTrackCommand extends QueuedSendRequest
{

    public CBusMediaTransportNextTrackCommand(CBusConnection session)
    {
        super(session);
    }

    /**
     * Next Track Media Link Command.
     *
     * @param address   Application Address.
     * @param group     MediaLinkGroup Group.
     * @param operation Operation.
     */
    public final void buildPacket(final int address, final int group, final int operation)
    {
        this.addressHex = toHexByte(address);
        // Three bytes: the header, group and operation.
        this.payloadLength = 2 + 1;
        // command 9: next track
        this.payloadHex = toHexByte(buildHeader(false, 9, payloadLength - 1)) +
                toHexByte(group) +
                toHexByte(operation);
        this.commandText = "\\05" + addressHex + "00" + payloadHex;
        this.confirmThreshold = 0;
    }
}
