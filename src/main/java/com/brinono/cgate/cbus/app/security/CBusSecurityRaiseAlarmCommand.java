package com.brinono.cgate.cbus.app.security;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Raise alarm: header 79, A4.
 */
public class CBusSecurityRaiseAlarmCommand extends QueuedSendRequest
{
	public CBusSecurityRaiseAlarmCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setApplication(int application)
	{
		// Header 79 carries only the A4 byte; nothing else is sent.
		setPayload(application, 0x79, toHexByte(0xa4));
	}
}
