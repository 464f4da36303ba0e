/*
 * Sends a two-byte audio command: the fixed byte 0xE6 followed by the target address unchanged,
 * through audioCommandIS.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioOutputErrorCodeCommand extends CBusAudioBaseCommand
{
	public CBusAudioOutputErrorCodeCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setOutputErrorCode(int oaddr, int tgtaddr)
	{
		audioCommandIS(oaddr, 2, toHexByte(0xE6) + toHexByte(tgtaddr));
	}
}
