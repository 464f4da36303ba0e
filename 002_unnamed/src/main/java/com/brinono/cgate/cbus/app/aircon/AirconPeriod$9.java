package com.brinono.cgate.cbus.app.aircon;

import unnamed.ParameterHandler;

/**
 * Clears the enabled flag on UseAuxiliary.
 */
class AirconPeriod$9 extends ParameterHandler
{

	private AirconPeriod period;

	AirconPeriod$9(AirconPeriod period)
	{
		this.period = period;
	}

	@Override
	public final void initialize()
	{
		period.useAuxiliary.enabled = false;
	}

}
