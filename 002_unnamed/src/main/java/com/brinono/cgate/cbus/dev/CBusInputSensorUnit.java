package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

/**
 * An input unit that measures (light level, temperature) and reports to groups.
 */
public class CBusInputSensorUnit extends CBusInputUnit
{
    public CBusInputSensorUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBusInputSensorUnit(int address, CBusNetwork network)
    {
        super(address, network);
    }
}
