package com.brinono.cgate.cbus.app.ereport;

import unnamed.QueuedSendRequest;
import unnamed.CBusConnection;

/**
 * ERROR_REPORTING specific extension of <code>CBusSimpleCommand</code>.
 *
 * @see CBusSimpleCommand
 *
 */
public class CBusErrorReportingSendCommand extends QueuedSendRequest
{
	//--------------------------------------------------------------------------
	// Object Construction
	//--------------------------------------------------------------------------

	/**
	 * @see CBusSimpleCommand#CBusSimpleCommand
	 */
	public CBusErrorReportingSendCommand( CommandSession srcSession )
	{
		super( srcSession );
	}

	//--------------------------------------------------------------------------
	// Superclass Methods
	//--------------------------------------------------------------------------

	/**
	 * Sets the application and data bytes of the command.
	 */
	public final void setCommandData( int state, String data )
	{
		// The command length counts the application byte plus one per data byte, so 12 hex
		// characters give 7.
		applicationHex = toHexString( state );
		int parameterCount = data.length() / 2;

		this.parameterData = data;
		commandLength = 1 + parameterCount;

		// Calculate the command string.
		commandString = "\\05" + applicationHex + "00" + data;

		// Reset the command status.
		this.status = 0;
	}
}
