/*
 * Groups five subcommands (list, delete, add, load, save) under the command word ACCESS, each
 * mapped to its own handler, and sets the group's accessControl to AccessLevel(4).
 */
package com.brinono.cgate.access;

import unnamed.AccessAddCommand;
import unnamed.AccessDeleteCommand;
import unnamed.AccessLevel;
import unnamed.AccessListCommand;
import unnamed.AccessLoadCommand;
import unnamed.CommandGroup;
import unnamed.SaveAccessCommand;

public class AccessCommand extends CommandGroup
{
	public AccessCommand()
	{
		accessControl = new AccessLevel(4);
		commandWord = "ACCESS";
		registerCommand("list", new AccessListCommand());
		registerCommand("delete", new AccessDeleteCommand());
		registerCommand("add", new AccessAddCommand());
		registerCommand("load", new AccessLoadCommand());
		registerCommand("save", new SaveAccessCommand());
	}
}
