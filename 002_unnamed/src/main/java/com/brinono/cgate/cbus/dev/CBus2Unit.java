package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;

import unnamed.Category;

/**
 * A unit of the second C-Bus generation. Such a unit carries a serial number, which serves as its
 * identity (NetworkNode.findFirstCbus2Unit uses it to identify the network).
 */
public class CBus2Unit extends CBusUnit
{
    public CBus2Unit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBus2Unit(int address, CBusNetwork network)
    {
        super(address, network);
    }

    /** the unit type code of this generation of unit; subclasses give their own */
    protected int getUnitType()
    {
        return 0;
    }

    /** reads the serial number from the unit again */
    public final void refreshIdentity(Category session)
    {
        readSerial(session);
    }

    /** the serial number last read from the unit, or null */
    public final String getIdentity()
    {
        return getSerialNumber();
    }
}
