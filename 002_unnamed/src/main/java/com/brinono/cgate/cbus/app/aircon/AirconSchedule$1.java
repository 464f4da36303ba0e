package com.brinono.cgate.cbus.app.aircon;

import unnamed.ParameterHandler;

/**
 * Fills Periods with the comma-separated list of existing period indexes, or an empty string.
 */
class AirconSchedule$1 extends ParameterHandler
{

	private AirconSchedule schedule;

	AirconSchedule$1(AirconSchedule schedule)
	{
		this.schedule = schedule;
	}

	@Override
	public final void initialize()
	{
		schedule.periods.value = schedule.getActivePeriods();
	}

}
