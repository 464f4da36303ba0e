package com.brinono.cgate.cbus.app.security;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Emulate keypad: header 0A, A5, then the key code (two hex digits).
 */
public class CBusSecurityEmulateKeypadCommand extends QueuedSendRequest
{
	public CBusSecurityEmulateKeypadCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setKey(int application, String keyHex)
	{
		// keyHex is appended unchanged, so it must already be two hex digits.
		setPayload(application, 0x0a, toHexByte(0xa5) + keyHex);
	}
}
