package com.brinono.cgate.cbus.app.aircon;

import unnamed.ParameterHandler;

/**
 * Always resets ScheduleFormat to 0, not to formatValue.
 */
class AirconPeriod$2 extends ParameterHandler
{

	private AirconPeriod period;

	AirconPeriod$2(AirconPeriod period)
	{
		this.period = period;
	}

	@Override
	public final void initialize()
	{
		period.scheduleFormat.value = 0;
	}

}
