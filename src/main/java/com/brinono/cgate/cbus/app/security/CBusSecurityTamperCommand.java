package com.brinono.cgate.cbus.app.security;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Tamper: A3 with header 79 to raise, 01 to drop.
 */
public class CBusSecurityTamperCommand extends QueuedSendRequest
{
	public CBusSecurityTamperCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void addParam(int application, boolean tamperOn)
	{
		// The A3 byte is the same both ways; only the header tells raise (79) from drop (01).
		setPayload(application, tamperOn ? 0x79 : 0x01, toHexByte(0xa3));
	}
}
