package com.brinono.cgate.cbus.app.aircon;

import unnamed.ParameterHandler;

/**
 * Clears the enabled flag on UseRawLevel.
 */
class AirconPeriod$6 extends ParameterHandler
{

	private AirconPeriod period;

	AirconPeriod$6(AirconPeriod period)
	{
		this.period = period;
	}

	@Override
	public final void initialize()
	{
		period.useRawLevel.enabled = false;
	}

}
