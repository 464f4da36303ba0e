/*
 * Wraps an OEM unit with no behaviour of its own: every argument goes straight to the superclass
 * constructor and nothing else is added.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.OemCapable;

public class CBusWHAMatrixSwitcher extends CBusOEMHazzaUnit implements OemCapable
{

	public CBusWHAMatrixSwitcher(CBusNetwork network, int address, String name, String version, int unitClass,
			int unitRevision, int levelCount)
	{
		super(network, address, name, version, unitClass, unitRevision, levelCount);
	}
}
