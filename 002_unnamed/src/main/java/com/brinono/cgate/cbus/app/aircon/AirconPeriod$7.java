package com.brinono.cgate.cbus.app.aircon;

import unnamed.ParameterHandler;

/**
 * Clears the enabled flag on SetbackEnabled.
 */
class AirconPeriod$7 extends ParameterHandler
{

	private AirconPeriod period;

	AirconPeriod$7(AirconPeriod period)
	{
		this.period = period;
	}

	@Override
	public final void initialize()
	{
		period.setbackEnabled.enabled = false;
	}

}
