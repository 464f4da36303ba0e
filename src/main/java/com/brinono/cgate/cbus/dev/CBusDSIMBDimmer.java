package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

public class CBusDSIMBDimmer extends CBusDSIDimmer
{
	
public CBusDSIMBDimmer(CBusNetwork bus, int unitAddr, String name, String description, int typeID, int flags, int unknownFlag)
	{
		super( bus, unitAddr, name, description, typeID, flags, unknownFlag);

		// These two attributes are removed only in this constructor; the other constructor keeps
		// whatever the parent adds.
		attributes.removeAttribute(learnActive);
		attributes.removeAttribute(localToggleActive);
	}
	
public CBusDSIMBDimmer(int unitAddr, CBusNetwork bus, int grp, String name)
	{
		super(unitAddr, bus, grp, name);	
	}
}
