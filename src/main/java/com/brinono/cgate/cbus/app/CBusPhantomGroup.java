package com.brinono.cgate.cbus.app;

import unnamed.DefaultApplication;
import unnamed.NullNetwork;
import unnamed.SceneGroup;

/**
 * Scene group whose level is set from the constructor argument (not read from the network) and which
 * is marked NullNetwork.
 */
public class CBusPhantomGroup extends SceneGroup implements NullNetwork
{
	public CBusPhantomGroup(int _id, DefaultApplication appParent, int _level)
	{
		super(_id, appParent);
		setLevel(_level);
	}
}
