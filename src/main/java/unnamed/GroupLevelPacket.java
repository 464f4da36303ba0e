/*
 * Builds the text form of a three-byte message with a checksum for a group address, and stores the
 * address, payload, command text and lengths on the queued request.
 */
package unnamed;

public final class GroupLevelPacket
        extends QueuedSendRequest
{
    public GroupLevelPacket(CBusConnection driverConnection) {
        super(driverConnection);
    }

    public final void setPacketValues(int groupNetworkAddr, int targetLevel, int offsetSrc) {
        int packetInputAddr = groupNetworkAddr;
        int networkLinkLvl = targetLevel;
        int offsetLvl = offsetSrc;
        this.addressHex = toHexByte(packetInputAddr);
        StringBuilder builder = new StringBuilder();
        builder.append("03");
        builder.append(toHexByte(networkLinkLvl));
        builder.append(toHexByte(offsetLvl));
        // The checksum is the two's complement of the byte sum, so the two data bytes plus the
        // checksum add to 0 mod 256. For example, 0x80 and 0x10 sum to 0x90, which gives a
        // checksum of 0x70.
        builder.append(toHexByte(((((networkLinkLvl + offsetLvl)&255) ^ 255) + 1)&255));//checksum
        this.payloadHex = builder.toString();
        StringBuilder b = new StringBuilder();//packet
        b.append("\\05");
        b.append(this.addressHex);
        b.append("00");
        b.append(this.payloadHex );
        this.commandText = b.toString();
        this.confirmThreshold = 0;
        this.payloadLength = 4;

    }

}
