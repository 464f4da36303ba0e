/*
 * Sends an audio command whose only data byte is the target address, with 1 as audioCommandIS's
 * second argument.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioOffCommand extends CBusAudioBaseCommand
{
	public CBusAudioOffCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setOff(int oaddr, int tgtaddr)
	{
		audioCommandIS(oaddr, 1, toHexByte(tgtaddr));
	}
}
