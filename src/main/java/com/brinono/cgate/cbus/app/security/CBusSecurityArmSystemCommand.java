package com.brinono.cgate.cbus.app.security;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Arm system: header 0A, A2, then the mode (1 away, 2 night, 3 day, 4 vacation, FF highest).
 */
public class CBusSecurityArmSystemCommand extends QueuedSendRequest
{
	public CBusSecurityArmSystemCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setArmMode(int application, int mode)
	{
		// The payload is A2 then the mode byte; mode 2 (night) gives A2 then 02.
		setPayload(application, 0x0a, toHexByte(0xa2) + toHexByte(mode));
	}
}
