package com.brinono.cgate.cbus.app.ereport;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

/**
 * Command group EREPORT; only the message subcommand is registered, so ErrorReportingSendCommand
 * is not reachable through this group.
 */
public class ErrorReportingCommand extends CommandGroup
{
	//--------------------------------------------------------------------------
	// Object Construction
	//--------------------------------------------------------------------------

	/**
	 * Constructs a <code>ErrorReportingCommand</code> instance.
	 */
	public ErrorReportingCommand()
	{
		// Define access control level.
		accessControl = new AccessLevel( 3 );

		// Define the command group name.
		commandWord = "EREPORT";

		// Initialise command group with commands.
		registerCommand( "message", new ErrorReportingMessageCommand() );
		registerCommand( "send", new ErrorReportingSendCommand() );
	}
}
