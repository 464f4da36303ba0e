package com.brinono.cgate.cbus.app;

import unnamed.DefaultApplication;
import unnamed.NullNetwork;
import unnamed.SceneGroup;

/**
 * Scene group whose address is set from the constructor argument and which is marked NullNetwork.
 */
public class CBusPhantomGroup extends SceneGroup implements NullNetwork
{
	public CBusPhantomGroup(int _id, DefaultApplication appParent, int _address)
	{
		super(_id, appParent);
		address = _address;
	}
}
