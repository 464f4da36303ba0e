/*
 * Registers the CLOCK command group at access level 3 and routes its date and time subcommands to
 * their own handlers.
 */
package com.brinono.cgate.cbus.app;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class ClockCommand extends CommandGroup {
	//~ Constructors -----------------------------------------------------------

	public ClockCommand() {
		accessLevel = new AccessLevel(3);
		name = "CLOCK";

		addSubCommand("date", new ClockDateCommand());
		addSubCommand("time", new ClockTimeCommand());
	}
}
