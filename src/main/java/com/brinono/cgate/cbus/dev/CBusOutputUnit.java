package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;

/**
 * Base of the first-generation output units: a unit with a row of output terminals, each
 * following the group levels it is assigned to. The tag database lists one Output per terminal.
 */
public class CBusOutputUnit extends CBusUnit
{
    /** number of output terminals the unit has */
    public int outputCount = 0;

    /** the output terminals, by terminal index (0 = first terminal); a slot may be empty */
    protected CBusTerminal[] terminals = new CBusTerminal[0];

    public CBusOutputUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBusOutputUnit(int address, CBusNetwork network)
    {
        super(address, network);
    }

    /** the terminal at the index (0 = first), or null when the unit has no such terminal */
    public final CBusTerminal getTerminal(int index)
    {
        if (index < 0 || index >= terminals.length)
            return null;
        return terminals[index];
    }
}
