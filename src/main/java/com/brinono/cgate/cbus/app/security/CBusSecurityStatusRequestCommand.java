package com.brinono.cgate.cbus.app.security;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Security status request: header 09, then A0 for status report 1 or A1 for report 2.
 */
public class CBusSecurityStatusRequestCommand extends QueuedSendRequest
{
	public CBusSecurityStatusRequestCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setRequest(int application, int whichStatus)
	{
		// Report 1 gives A0 and report 2 gives A1; SECURITY STATUS_REQUEST accepts only 1 or 2.
		setPayload(application, 0x09, toHexByte(0xa0 + whichStatus - 1));
	}
}
