package com.brinono.cgate.cbus.app.aircon;

import unnamed.ParameterHandler;

/**
 * Unlike the other handlers, this one copies the stored startTimeValue.
 */
class AirconPeriod$3 extends ParameterHandler
{

	private AirconPeriod period;

	AirconPeriod$3(AirconPeriod period)
	{
		this.period = period;
	}

	@Override
	public final void initialize()
	{
		period.startTime.value = period.startTimeValue;
	}

}
