package com.brinono.cgate.cbus.app;

/**
 * Thrown when a field of an incoming SAL message is missing or outside its allowed range; the
 * applications log the message and go on with the next command of the packet.
 */
public class SALParameterRangeException extends Exception
{
	public SALParameterRangeException(String message)
	{
		// The message is kept as given for the log entry the caller writes.
		super(message);
	}
}
