package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

/**
 * A second generation unit with inputs.
 */
public class CBus2InputUnit extends CBus2Unit
{
    public CBus2InputUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBus2InputUnit(int address, CBusNetwork network)
    {
        super(address, network);
    }
}
