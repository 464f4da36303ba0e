package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.Category;

public class CBusDSIDimmerGetStatus extends CBusDSIDimmer
{
    
    public CBusDSIDimmerGetStatus(CBusNetwork bus, int unitAddr, String name, String description, int typeID, int flags, int unknownFlag)
    {
        super(bus, unitAddr, name, description, typeID, flags, unknownFlag);
    }
    
    private CBusDSIDimmerGetStatus(int unitAddr, CBusNetwork bus, int grp, String name)
    {
        super(unitAddr, bus, grp, name);
    }
    
    /**
     * Uses the two-query getStatus instead of the single-block status read.
     */
    public final boolean readDsiStatus(Category session)
    {
        return getStatus(session);
    }
    
}
