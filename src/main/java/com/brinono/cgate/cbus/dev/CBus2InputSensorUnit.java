package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

/**
 * A second generation input unit that measures and reports.
 */
public class CBus2InputSensorUnit extends CBus2InputUnit
{
    public CBus2InputSensorUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        // Adds nothing to CBus2InputUnit; readState still returns true without reading anything.
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBus2InputSensorUnit(int address, CBusNetwork network)
    {
        super(address, network);
    }
}
