/*
 * Builds the AIRCON command group. It sets the group name and access level, then registers one
 * subcommand object per keyword, so a request such as AIRCON REFRESH is dispatched to the command
 * class registered under that keyword.
 */
package com.brinono.cgate.cbus.app.aircon;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class AirconCommand extends CommandGroup
{
	public AirconCommand()
	{
		// Access level 3 for the whole group; the refresh and limit subcommands in this package
		// also set level 3 on themselves.
		this.accessControl = new AccessLevel(3);

		this.name = "AIRCON";
		addCommand("refresh", new AirconRefreshCommand());
		addCommand("set_ward_on", new AirconSetWardOnCommand());
		addCommand("set_ward_off", new AirconSetWardOffCommand());
		addCommand("set_zone_hvac_mode", new AirconSetZoneHvacModeCommand());
		addCommand("set_zone_humidity_mode", new AirconSetZoneHumidityModeCommand());
		addCommand("set_hvac_setback_limit", new AirconSetHvacSetbackLimitCommand());
		addCommand("set_hvac_upper_guard_limit", new AirconSetHvacUpperGuardLimitCommand());
		addCommand("set_hvac_lower_guard_limit", new AirconSetHvacLowerGuardLimitCommand());
		addCommand("set_humidity_setback_limit", new AirconSetHumiditySetbackLimitCommand());
		addCommand("set_humidity_upper_guard_limit", new AirconSetHumidityUpperGuardLimitCommand());
		addCommand("set_humidity_lower_guard_limit", new AirconSetHumidityLowerGuardLimitCommand());		
	}
}
