/*
 * Sends a two-byte audio command through audioCommandIS: the fixed byte 0xE3 followed by the
 * target address unchanged.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioOutputDeviceStatusRequestCommand extends CBusAudioBaseCommand
{
	public CBusAudioOutputDeviceStatusRequestCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void requestOutputDeviceStatus(int oaddr, int tgtaddr)
	{
		audioCommandIS(oaddr, 2, toHexByte(0xE3) + toHexByte(tgtaddr));
	}
}
