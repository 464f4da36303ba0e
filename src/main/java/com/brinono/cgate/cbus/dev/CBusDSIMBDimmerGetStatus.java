package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.Category;

public class CBusDSIMBDimmerGetStatus extends CBusDSIMBDimmer
{
	
	public CBusDSIMBDimmerGetStatus(CBusNetwork bus, int unitAddr, String name, String description, int typeID, int flags, int unknownFlag)
	{
		super( bus, unitAddr, name, description, typeID, flags, unknownFlag);
	}
	
	private CBusDSIMBDimmerGetStatus(int unitAddr, CBusNetwork bus, int grp, String name)
	{
		super(unitAddr, bus, grp, name);
	}
	
	/**
	 * Uses the two-query getStatus instead of the single-block status read.
	 */
	public final boolean readDsiStatus(Category session)
	{
		return getStatus( session);
	}
	
}
