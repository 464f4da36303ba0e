/*
 * Sends an audio command whose only data byte is the target address, with 121 as audioCommandIS's
 * second argument.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioOnCommand extends CBusAudioBaseCommand
{
	public CBusAudioOnCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setOn(int oaddr, int tgtaddr)
	{
		audioCommandIS(oaddr, 121, toHexByte(tgtaddr));
	}
}
