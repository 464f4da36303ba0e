/*
 * Sends a two-byte audio command through audioCommandIS: the fixed byte 0xE5 followed by the
 * target address unchanged.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioOutputCommonControlCommand extends CBusAudioBaseCommand
{
	public CBusAudioOutputCommonControlCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setOutputCommonControl(int oaddr, int tgtaddr)
	{
		audioCommandIS(oaddr, 2, toHexByte(0xE5) + toHexByte(tgtaddr));
	}
}
