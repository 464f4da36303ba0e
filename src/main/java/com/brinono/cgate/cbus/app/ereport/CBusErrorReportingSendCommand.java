package com.brinono.cgate.cbus.app.ereport;

import unnamed.QueuedSendRequest;
import unnamed.CBusConnection;

/**
 * ERROR_REPORTING specific extension of <code>QueuedSendRequest</code>.
 *
 * @see QueuedSendRequest
 *
 */
public class CBusErrorReportingSendCommand extends QueuedSendRequest
{
	//--------------------------------------------------------------------------
	// Object Construction
	//--------------------------------------------------------------------------

	/**
	 * @see QueuedSendRequest#QueuedSendRequest
	 */
	public CBusErrorReportingSendCommand( CBusConnection srcSession )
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
		addressHex = toHexByte( state );
		int parameterCount = data.length() / 2;

		this.payloadHex = data;
		payloadLength = 1 + parameterCount;

		// Calculate the command string.
		commandText = "\\05" + addressHex + "00" + data;

		// Reset the command status.
		this.confirmThreshold = 0;
	}
}
