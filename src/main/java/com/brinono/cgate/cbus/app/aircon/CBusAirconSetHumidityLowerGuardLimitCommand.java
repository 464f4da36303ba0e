package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;

/** The SetHumidityLowerGuardLimit air-conditioning command (built by CBusAirConditioningApplication). */
public class CBusAirconSetHumidityLowerGuardLimitCommand extends CBusAirconCommand
{
	public CBusAirconSetHumidityLowerGuardLimitCommand(CBusConnection connection)
	{
		// Adds nothing to the base; its fields are set through setup().
		super(connection);
	}
}
