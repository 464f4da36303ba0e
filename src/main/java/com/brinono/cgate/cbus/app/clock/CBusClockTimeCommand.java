/*
 * Builds a time command from unit oaddr: 0D 01, then hours, minutes, seconds and daylight-flag
 * bytes. That is six bytes in all, matching the 12 characters matchResponse expects.
 */
package com.brinono.cgate.cbus.app.clock;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusClockTimeCommand extends QueuedSendRequest
{
	public CBusClockTimeCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setTime(int oaddr, int hours, int minutes, int seconds, int dst)
	{
		addressHex = toHexByte(oaddr);
		payloadHex = "0D01" + toHexByte(hours) + toHexByte(minutes) + toHexByte(seconds) + toHexByte(dst);
		commandText = "\\05" + addressHex + "00" + payloadHex;
		confirmThreshold = 0;
		payloadLength = 6;
	}
}
