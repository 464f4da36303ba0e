package com.brinono.cgate.cbus.app.security;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Display message: long-form header E0 + (1 + text bytes), A6, then the text as hex.
 */
public class CBusSecurityDisplayMessageCommand extends QueuedSendRequest
{
	public CBusSecurityDisplayMessageCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setMessage(int application, String messageHex)
	{
		// Two hex characters make one byte, so 10 hex characters count 1 + 5 = 6 and the header
		// becomes E6.
		setPayload(application, 0xe0 | (1 + messageHex.length() / 2), toHexByte(0xa6) + messageHex);
	}
}
