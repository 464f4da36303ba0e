package com.brinono.cgate.cbus.app.aircon;

import unnamed.ParameterHandler;

/**
 * Always resets PlantMode to 0, not to plantModeValue.
 */
class AirconPeriod$5 extends ParameterHandler
{

	private AirconPeriod period;

	AirconPeriod$5(AirconPeriod period)
	{
		this.period = period;
	}

	@Override
	public final void initialize()
	{
		period.plantMode.value = 0;
	}

}
