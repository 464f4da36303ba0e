/*
 * Builds a two-byte refresh request, 11 03, from unit oaddr. matchResponse reads the same 0x11
 * type as a four-character command.
 */
package com.brinono.cgate.cbus.app.clock;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusClockRequestRefreshCommand extends QueuedSendRequest
{
	public CBusClockRequestRefreshCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void buildRequestRefresh(int oaddr)
	{
		addressHex = toHexByte(oaddr);
		payloadHex = "1103";
		commandText = "\\05" + addressHex + "00" + payloadHex;
		confirmThreshold = 0;
		payloadLength = 2;
	}
}
