package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;

/** The SetHvacSetbackLimit air-conditioning command (built by CBusAirConditioningApplication). */
public class CBusAirconSetHvacSetbackLimitCommand extends CBusAirconCommand
{
	public CBusAirconSetHvacSetbackLimitCommand(CBusConnection connection)
	{
		// Adds nothing to the base; its fields are set through setup().
		super(connection);
	}
}
