/*
 * Command group under the word APPLICATIONS with a single subcommand, get_catalog, and
 * accessControl set to AccessLevel(5).
 */
package com.brinono.cgate.cbus.app;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class ApplicationsCommand extends CommandGroup
{
	public ApplicationsCommand()
	{
		accessControl = new AccessLevel(5);
		commandWord = "APPLICATIONS";
		registerCommand("get_catalog", new ApplicationsGetCatalogCommand());
	}
}
