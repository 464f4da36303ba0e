package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.OemCapable;

/**
 * Adds nothing to its base class apart from the OemCapable marker.
 */
public class CBusWHAMatrixSwitcher extends CBusOEMHazzaUnit implements OemCapable
{

	public CBusWHAMatrixSwitcher(CBusNetwork network, int address, String name, String description, int tag_group,
			int application, int visibility)
	{
		super(network, address, name, description, tag_group, application, visibility);
	}
}
