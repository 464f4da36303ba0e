package com.brinono.cgate.cbus.app.aircon;

import unnamed.ParameterHandler;

/**
 * Always resets SetLevel to 0, not to setLevelValue.
 */
class AirconPeriod$4 extends ParameterHandler
{

	private AirconPeriod period;

	AirconPeriod$4(AirconPeriod period)
	{
		this.period = period;
	}

	@Override
	public final void initialize()
	{
		period.setLevel.value = 0;
	}

}
