package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;

/** The SetHvacUpperGuardLimit air-conditioning command (built by CBusAirConditioningApplication). */
public class CBusAirconSetHvacUpperGuardLimitCommand extends CBusAirconCommand
{
	public CBusAirconSetHvacUpperGuardLimitCommand(CBusConnection connection)
	{
		// Adds nothing to the base; its fields are set through setup().
		super(connection);
	}
}
