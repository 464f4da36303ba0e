package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

/**
 * A DIN rail dimmer: an output unit whose terminals dim between their minimum and maximum levels.
 */
public class CBusDinProDimmerUnit extends CBusDinProOutputUnit
{
    /**
     * Adds no behaviour of its own, so the inherited computeLevel keeps any level at or above min.
     */
    public CBusDinProDimmerUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    /**
     * Like the parent's matching constructor, this form fixes sixteen groups.
     */
    public CBusDinProDimmerUnit(int address, CBusNetwork network, int terminalCount, String name)
    {
        super(address, network, terminalCount, name);
    }
}
