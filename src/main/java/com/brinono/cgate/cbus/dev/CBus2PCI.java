package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;

import unnamed.Category;

/**
 * A second generation PC interface unit.
 */
public class CBus2PCI extends CBus2Unit
{
    public CBus2PCI(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBus2PCI(int address, CBusNetwork network)
    {
        super(address, network);
    }

    /** true when the firmware read from the unit is version 3 or later */
    public final boolean isVersion3(Category session)
    {
        String version = readFirmwareVersion(session);
        try
        {
            // A null or non-numeric version is treated as earlier than 3 rather than as an error;
            // any other exception still propagates.
            return version != null && CBusUnitSpecification.compareVersions(version, "3") >= 0;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
}
