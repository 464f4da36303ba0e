package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;

/** The SetWardOff air-conditioning command (built by CBusAirConditioningApplication). */
public class CBusAirconSetWardOffCommand extends CBusAirconCommand
{
	public CBusAirconSetWardOffCommand(CBusConnection connection)
	{
		// Adds nothing to the base; its fields are set through setup().
		super(connection);
	}
}
