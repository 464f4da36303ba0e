/*
 * Sends an audio command: the target address with its low three bits forced to 6 (0x13 becomes
 * 0x16), then 0x11.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioNextLanguageCommand extends CBusAudioBaseCommand
{
	public CBusAudioNextLanguageCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setNextLanguage(int oaddr, int tgtaddr)
	{
		audioCommandIS(oaddr, 2, toHexByte((tgtaddr & 0xF8) + 0x06) + toHexByte(0x11));
	}
}
