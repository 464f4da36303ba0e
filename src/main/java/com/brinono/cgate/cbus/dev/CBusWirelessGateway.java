/*
 * A bridge unit that marks itself as not bridged once the superclass constructor has run.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.BridgeUnit;
import unnamed.WirelessCapable;

public class CBusWirelessGateway extends CBus2Bridge implements WirelessCapable, BridgeUnit
{
	public CBusWirelessGateway(CBusNetwork network, int address, String name, String version, int unitClass,
			int unitRevision, int levelCount)
	{
		super(network, address, name, version, unitClass, unitRevision, levelCount);
		// Set after super, so it overrides whatever value the bridge constructor left.
		bridged = false;
	}
}
