package com.brinono.cgate.cbus.app.aircon;

import unnamed.ParameterHandler;

/**
 * Fills ZonesActive from the zone flags each time it is initialised.
 */
class AirconPeriod$1 extends ParameterHandler
{

	private AirconPeriod period;

	AirconPeriod$1(AirconPeriod period)
	{
		this.period = period;
	}

	@Override
	public final void initialize()
	{
		period.zonesActive.value = period.getActiveZones();
	}

}
