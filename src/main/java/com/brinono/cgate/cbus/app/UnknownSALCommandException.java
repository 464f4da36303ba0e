package com.brinono.cgate.cbus.app;

/**
 * Thrown when an incoming SAL message carries a command code the application does not know.
 */
public class UnknownSALCommandException extends Exception
{
	public UnknownSALCommandException(String message)
	{
		// The message is kept as given for the caller to log.
		super(message);
	}
}
