/*
 * Groups the AIRCON subcommands: the constructor sets access level 3 and the command word AIRCON,
 * then registers one newly created handler for each subcommand name, covering refresh, ward on and
 * off, zone HVAC and humidity modes, and the setback and guard limits.
 */
package com.brinono.cgate.cbus.app.aircon;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class AirconCommand extends CommandGroup
{

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------

	public AirconCommand()
	{
		accessControl = new AccessLevel(3);
		commandWord = "AIRCON";

		// register commands

		registerCommand("refresh", new AirconRefreshCommand());
		registerCommand("set_ward_on", new AirconSetWardOnCommand());
		registerCommand("set_ward_off", new AirconSetWardOffCommand());
		registerCommand("set_zone_hvac_mode", new AirconSetZoneHvacModeCommand());
		registerCommand("set_zone_humidity_mode", new AirconSetZoneHumidityModeCommand());
		registerCommand("set_hvac_setback_limit", new AirconSetHvacSetbackLimitCommand());
		registerCommand("set_hvac_upper_guard_limit", new AirconSetHvacUpperGuardLimitCommand());
		registerCommand("set_hvac_lower_guard_limit", new AirconSetHvacLowerGuardLimitCommand());
		registerCommand("set_humidity_setback_limit", new AirconSetHumiditySetbackLimitCommand());
		registerCommand("set_humidity_upper_guard_limit", new AirconSetHumidityUpperGuardLimitCommand());
		registerCommand("set_humidity_lower_guard_limit", new AirconSetHumidityLowerGuardLimitCommand());

	}

}
