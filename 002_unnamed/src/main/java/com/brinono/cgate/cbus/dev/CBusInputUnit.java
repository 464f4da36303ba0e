package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

/**
 * A unit with inputs (key and scene units): it sends commands to groups of its first application.
 */
public class CBusInputUnit extends com.brinono.cgate.cbus.core.CBusUnit
{
    public CBusInputUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBusInputUnit(int address, CBusNetwork network)
    {
        super(address, network);
    }
}
