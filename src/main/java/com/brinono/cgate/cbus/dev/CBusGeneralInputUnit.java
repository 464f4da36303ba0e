package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;

/**
 * Base of the general input units: a unit with a number of input channels (1 = first). The tag
 * database lists one Input per channel.
 */
public class CBusGeneralInputUnit extends CBusUnit
{
    /** the input channels, by channel number - 1; a slot may be empty */
    protected GIUChannel[] channels = new GIUChannel[0];

    /**
     * Passes every unit value unchanged to the base unit. The channel array stays empty until
     * filled elsewhere.
     */
    public CBusGeneralInputUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBusGeneralInputUnit(int address, CBusNetwork network)
    {
        super(address, network);
    }

    /** number of input channels of the unit */
    public final int getChannelCount()
    {
        return channels.length;
    }

    /** the channel with the number (1 = first), or null when the unit has no such channel */
    public final GIUChannel getChannel(int number)
    {
        // Channel numbers start at 1, so 0 or a number past the array length gives null rather
        // than an index error. A number in range can still give null for an empty slot.
        if (number < 1 || number > channels.length)
            return null;
        return channels[number - 1];
    }
}
