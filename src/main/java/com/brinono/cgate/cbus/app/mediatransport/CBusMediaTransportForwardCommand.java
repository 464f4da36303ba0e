package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Forward Media Link Command.
 */
public class CBusMediaTransportForwardCommand extends QueuedSendRequest
{
    public CBusMediaTransportForwardCommand(CBusConnection session)
    {
        super(session);
    }

    /**
     * Forward Media Link Command.
     *
     * @param address   Application Address.
     * @param group     MediaLinkGroup Group.
     * @param operation Operation.
     */
    public final void buildPacket(final int address, final int group, final int operation)
    {
        this.addressHex = toHexByte(address);
        // Three bytes: the header, group and operation. Operation is sent as given, with no check
        // here against the even set the decoder enforces.
        this.payloadLength = 2 + 1;
        // command 10: forward
        this.payloadHex = toHexByte(buildHeader(false, 10, payloadLength - 1)) +
                toHexByte(group) +
                toHexByte(operation);
        this.commandText = "\\05" + addressHex + "00" + payloadHex;
        this.confirmThreshold = 0;
    }
}
