package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;

/** The Refresh air-conditioning command (built by CBusAirConditioningApplication). */
public class CBusAirconRefreshCommand extends CBusAirconCommand
{
	public CBusAirconRefreshCommand(CBusConnection connection)
	{
		// Adds nothing to the base; its fields are set through setup().
		super(connection);
	}
}
