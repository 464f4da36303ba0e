package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;

/** The SetHumidityUpperGuardLimit air-conditioning command (built by CBusAirConditioningApplication). */
public class CBusAirconSetHumidityUpperGuardLimitCommand extends CBusAirconCommand
{
	public CBusAirconSetHumidityUpperGuardLimitCommand(CBusConnection connection)
	{
		// Adds nothing to the base; its fields are set through setup().
		super(connection);
	}
}
