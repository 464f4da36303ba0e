/*
 * Sends an audio command whose only data byte is the target address, with 9 as audioCommandIS's
 * second argument.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioTerminateRampCommand extends CBusAudioBaseCommand
{
	public CBusAudioTerminateRampCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setTerminateRamp(int oaddr, int tgtaddr)
	{
		audioCommandIS(oaddr, 9, toHexByte(tgtaddr));
	}
}
