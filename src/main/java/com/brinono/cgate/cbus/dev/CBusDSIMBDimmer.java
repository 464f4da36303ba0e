/*
 * A DSI dimmer that drops the learnActive and localToggleActive attributes when it is built from
 * full unit details; the other constructor keeps them.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

public class CBusDSIMBDimmer extends CBusDSIDimmer
{
	
public CBusDSIMBDimmer(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision, int levelCount)
	{
		super( network, address, name, version, unitClass, unitRevision, levelCount);

		attributes.removeAttribute(learnActive);
		attributes.removeAttribute(localToggleActive);
	}
	
public CBusDSIMBDimmer(int address, CBusNetwork network, int terminalCount, String name)
	{
		super(address, network, terminalCount, name);	
	}
}
