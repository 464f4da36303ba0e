/*
 * Sends an audio command: the target address with its low three bits forced to 6 (0x13 becomes
 * 0x16), then 0x05.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioPreviousFeedCommand extends CBusAudioBaseCommand
{
	public CBusAudioPreviousFeedCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setPreviousFeed(int oaddr, int tgtaddr)
	{
		audioCommandIS(oaddr, 2, toHexByte((tgtaddr & 0xF8) + 0x06) + toHexByte(0x05));
	}
}
