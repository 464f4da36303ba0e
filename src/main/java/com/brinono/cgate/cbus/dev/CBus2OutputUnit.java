package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.LevelRamp;

/**
 * Base of the second-generation output units (relays, dimmers): a unit with a row of output
 * terminals, each following the group levels it is assigned to. The tag database lists one
 * Output per terminal.
 */
public class CBus2OutputUnit extends CBus2Unit
{
    /** number of output terminals the unit has */
    public int terminalCount = 0;

    /** the output terminals, by terminal index (0 = first terminal); a slot may be empty */
    protected CBusTerminal[] terminals = new CBusTerminal[0];

    /** the unit's output summary flags (bit 0x1 clock, 0x4 local toggle, 0x10/0x20 remote on/off) */
    public int flags = 0;

    /** number of group slots in the unit's group level memory */
    protected int groupCount = 16;

    /** the level of each group slot, as last read from the unit (the unit's level ramps) */
    protected LevelRamp[] groups;

    /** per group slot, what follows that slot's level when it is read, or null */
    protected GroupLevelHandler[] groupHandlers = new GroupLevelHandler[16];

    /** told of a group slot's level when the unit's group levels are read */
    public interface GroupLevelHandler
    {
        void onLevelChanged(int level);
    }

    public CBus2OutputUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
        // groups shares the base unit's ramps array rather than holding its own, so a change
        // through one shows in the other.
        this.groups = this.ramps;
        // A level count outside 1..16 keeps 16 group slots, the size of groupHandlers.
        if (levelCount > 0 && levelCount <= 16)
            this.groupCount = levelCount;
    }

    public CBus2OutputUnit(int address, CBusNetwork network)
    {
        super(address, network);
        this.groups = this.ramps;
    }

    /** the terminal at the index (0 = first), or null when the unit has no such terminal */
    public final CBusTerminal getTerminal(int index)
    {
        // Any out-of-range index, negative ones included, gives null instead of throwing.
        if (index < 0 || index >= terminals.length)
            return null;
        return terminals[index];
    }
}
