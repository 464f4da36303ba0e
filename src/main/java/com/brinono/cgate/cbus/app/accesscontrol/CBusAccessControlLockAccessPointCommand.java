/*
 * Builds the queued send request that locks one access point; it differs from the close command
 * only in the header's second argument, 1 instead of 0, the same number as the SAL type that
 * matchResponse maps to lock_access_point.
 */
package com.brinono.cgate.cbus.app.accesscontrol;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusAccessControlLockAccessPointCommand extends QueuedSendRequest
{
	public CBusAccessControlLockAccessPointCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setAccessPoint(int application, int zone, int at)
	{
		addressHex = toHexByte(application);

		// The header goes in through toHexByte here, as in the close command.
		payloadHex = toHexByte(buildHeader(false, 1, 2)) + toHexByte(zone) + toHexByte(at);

		commandText = "\\05" + addressHex + "00" + payloadHex;

		confirmThreshold = 0;

		payloadLength = 3;
	}
}
