package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;

/**
 * The local interface unit of a wireless network (unit type WPCLOCAL). A network whose interface
 * is one is polled by reading the interface label (NetworkNode.probeUnitAddress / pollConnection).
 */
public class CBusWirelessPCILocal extends CBusUnit
{
    public CBusWirelessPCILocal(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    /**
     * The address comes before the network here, the reverse of the full constructor. No name,
     * version or level count is set.
     */
    public CBusWirelessPCILocal(int address, CBusNetwork network)
    {
        super(address, network);
    }
}
