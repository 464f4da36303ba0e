package com.brinono.cgate.cbus.app.accesscontrol;

import unnamed.ParameterHandler;

/**
 * Fills the Zones attribute with the current comma-separated zone list when it is initialised.
 */
class CBusAccessControlApplication$1 extends ParameterHandler
{
	private CBusAccessControlApplication application;

	CBusAccessControlApplication$1(CBusAccessControlApplication application)
	{
		this.application = application;
	}

	@Override
	public final void initialize()
	{
		application.zones.value = application.getZoneList();
	}
};
