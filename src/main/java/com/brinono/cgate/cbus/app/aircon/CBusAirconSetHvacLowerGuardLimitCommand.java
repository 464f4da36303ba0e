package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;

/** The SetHvacLowerGuardLimit air-conditioning command (built by CBusAirConditioningApplication). */
public class CBusAirconSetHvacLowerGuardLimitCommand extends CBusAirconCommand
{
	public CBusAirconSetHvacLowerGuardLimitCommand(CBusConnection connection)
	{
		// Adds nothing to the base; its fields are set through setup().
		super(connection);
	}
}
