package com.brinono.cgate.cbus.app.aircon;

import unnamed.ParameterHandler;

/**
 * Clears the enabled flag on GuardEnabled.
 */
class AirconPeriod$8 extends ParameterHandler
{

	private AirconPeriod period;

	AirconPeriod$8(AirconPeriod period)
	{
		this.period = period;
	}

	@Override
	public final void initialize()
	{
		period.guardEnabled.enabled = false;
	}

}
