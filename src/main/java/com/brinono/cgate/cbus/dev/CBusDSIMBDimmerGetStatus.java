/*
 * Behaves like CBusDSIMBDimmer, except that readDsiStatus uses getStatus's two requests, so
 * readChannelData and DSISync use them as well.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.Category;

public class CBusDSIMBDimmerGetStatus extends CBusDSIMBDimmer
{
	
	public CBusDSIMBDimmerGetStatus(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision, int levelCount)
	{
		super( network, address, name, version, unitClass, unitRevision, levelCount);
	}
	
	private CBusDSIMBDimmerGetStatus(int address, CBusNetwork network, int terminalCount, String name)
	{
		super(address, network, terminalCount, name);
	}
	
	public final boolean readDsiStatus(Category session)
	{
		return getStatus( session);
	}
	
}
