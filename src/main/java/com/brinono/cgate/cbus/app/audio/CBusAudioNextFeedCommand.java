/*
 * Sends a two-byte audio command: the target address with its low three bits replaced by 6, then
 * 0x02.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioNextFeedCommand extends CBusAudioBaseCommand
{
	public CBusAudioNextFeedCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setNextFeed(int oaddr, int tgtaddr)
	{
		audioCommandIS(oaddr, 2, toHexByte((tgtaddr & 0xF8) + 0x06) + toHexByte(0x02));
	}
}
