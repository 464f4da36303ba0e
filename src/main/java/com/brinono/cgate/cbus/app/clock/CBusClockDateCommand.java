/*
 * Builds a date command from unit oaddr: 0E 02, a two-byte year, then month, day and weekday
 * bytes. That is seven bytes in all, matching the 14-character form matchResponse reads.
 */
package com.brinono.cgate.cbus.app.clock;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusClockDateCommand extends QueuedSendRequest
{

	CBusClockDateCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setDate(int oaddr, int year, int month, int day, int dow)
	{
		addressHex = toHexByte(oaddr);
		payloadHex = "0E02" + toHexPadded(year, 2) + toHexByte(month) + toHexByte(day) + toHexByte(dow);
		commandText = "\\05" + addressHex + "00" + payloadHex;
		confirmThreshold = 0;
		payloadLength = 7;
	}
}
