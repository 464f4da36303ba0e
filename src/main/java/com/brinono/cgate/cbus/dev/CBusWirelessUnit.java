package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

/**
 * A unit on a wireless network.
 */
public class CBusWirelessUnit extends CBus2Unit
{
    public CBusWirelessUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    /**
     * The address comes before the network here, the reverse of the full constructor.
     */
    public CBusWirelessUnit(int address, CBusNetwork network)
    {
        super(address, network);
    }
}
