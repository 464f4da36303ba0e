package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Set Media Link Category Name Command.
 */
public class CBusMediaTransportCategoryNameCommand extends QueuedSendRequest
{

    public CBusMediaTransportCategoryNameCommand(CBusConnection session)
    {
        super(session);
    }

    /**
     * Set Media Link Category Name Command.
     *
     * @param address   Application Address.
     * @param group     MediaLinkGroup Group.
     * @param wni       WNI.
     * @param total     Total.
     * @param sequence  Sequence.
     * @param hexstring Hex String.
     */
    @SuppressWarnings("ConstantConditions")
    public final void buildPacket(final int address, final int group, final int wni, final int total, final int sequence, final String hexstring)
    {
        this.addressHex = toHexByte(address);
        //noinspection SpellCheckingInspection
        this.payloadLength = (hexstring.length() / 2) + 3;
        // extended command 2: category name
        this.payloadHex = toHexByte(buildHeader(true, 2, payloadLength - 1)) +
                toHexByte(group) +
                toHexByte(((wni & 7) << 4) + ((total & 3) << 2) + (sequence & 3)) +
                hexstring;
        this.commandText = "\\05" + addressHex + "00" + payloadHex;
        this.confirmThreshold = 0;
    }
}
