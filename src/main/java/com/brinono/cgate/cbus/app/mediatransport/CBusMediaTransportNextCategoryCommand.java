package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Next Category Media Link Command.
 */
public class CBusMediaTransportNextCategoryCommand extends QueuedSendRequest
{

    public CBusMediaTransportNextCategoryCommand(CBusConnection session)
    {
        super(session);
    }

    /**
     * Next Category Media Link Command.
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
        // command 7: next category
        this.payloadHex = toHexByte(buildHeader(false, 7, payloadLength - 1)) +
                toHexByte(group) +
                toHexByte(operation);
        this.commandText = "\\05" + addressHex + "00" + payloadHex;
        this.confirmThreshold = 0;
    }
}
