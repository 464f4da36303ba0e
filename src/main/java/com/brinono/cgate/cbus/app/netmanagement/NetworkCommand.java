/*
 * Groups the network management subcommands under the command word NETWORK at access level 5, and
 * registers "locate" as its subcommand.
 */
package com.brinono.cgate.cbus.app.netmanagement;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class NetworkCommand extends CommandGroup {
	public NetworkCommand() {
		super();
		accessControl = new AccessLevel(5);
		commandWord = "NETWORK";
		registerCommand("locate", new NetworkLocateCommand());
	}
}
