package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;

/** The SetZoneHumidityMode air-conditioning command (built by CBusAirConditioningApplication). */
public class CBusAirconSetZoneHumidityModeCommand extends CBusAirconCommand
{
	public CBusAirconSetZoneHumidityModeCommand(CBusConnection connection)
	{
		// Adds nothing to the base; its fields are set through setup().
		super(connection);
	}
}
