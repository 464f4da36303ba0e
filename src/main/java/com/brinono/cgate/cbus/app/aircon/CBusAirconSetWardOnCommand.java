package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;

/** The SetWardOn air-conditioning command (built by CBusAirConditioningApplication). */
public class CBusAirconSetWardOnCommand extends CBusAirconCommand
{
	public CBusAirconSetWardOnCommand(CBusConnection connection)
	{
		// Adds nothing to the base; its fields are set through setup().
		super(connection);
	}
}
