package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;

/** The SetHumiditySetbackLimit air-conditioning command (built by CBusAirConditioningApplication). */
public class CBusAirconSetHumiditySetbackLimitCommand extends CBusAirconCommand
{
	public CBusAirconSetHumiditySetbackLimitCommand(CBusConnection connection)
	{
		// Adds nothing to the base; its fields are set through setup().
		super(connection);
	}
}
