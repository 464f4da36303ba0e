/*
 * Sends 0xE7, then the target address with its low three bits cleared, so 0x13 and 0x17 both send
 * 0x10.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioRequestCurrentFeedCommand extends CBusAudioBaseCommand
{
	public CBusAudioRequestCurrentFeedCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void requestCurrentFeed(int oaddr, int tgtaddr)
	{
		audioCommandIS(oaddr, 2, toHexByte(0xE7) + toHexByte(tgtaddr & 0xF8));
	}
}
