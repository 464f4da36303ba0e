package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

/**
 * An OEM unit of the audio range (amplifiers, matrix switchers).
 */
public class CBusOEMHazzaUnit extends CBusOEMUnit
{
    /**
     * Adds nothing to CBusOEMUnit; every argument is passed to it unchanged.
     */
    public CBusOEMHazzaUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }
}
