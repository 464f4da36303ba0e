package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.Category;

/**
 * The second generation PC interface a network is connected through. A version 3 interface can
 * readdress a unit directly by its serial number (CBusNetworkUnraveller.readdressUnitDirect).
 */
public class CBus2PCILocal extends CBus2PCI
{
    public CBus2PCILocal(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBus2PCILocal(int address, CBusNetwork network)
    {
        super(address, network);
    }

    public final boolean supportsDirectReaddress(Category session)
    {
        return isVersion3(session);
    }
}
