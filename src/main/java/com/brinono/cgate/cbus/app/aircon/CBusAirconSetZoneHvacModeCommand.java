package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;

/** The SetZoneHvacMode air-conditioning command (built by CBusAirConditioningApplication). */
public class CBusAirconSetZoneHvacModeCommand extends CBusAirconCommand
{
	public CBusAirconSetZoneHvacModeCommand(CBusConnection connection)
	{
		// Adds nothing to the base; its fields are set through setup().
		super(connection);
	}
}
