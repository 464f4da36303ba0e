/*
 * Sends 0xE9 and the target address. The channel's low four bits are shifted left three and 2 is
 * added, so channel 5 gives 42.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioSetFeedCommand extends CBusAudioBaseCommand
{
	public CBusAudioSetFeedCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setFeed(int oaddr, int tgtaddr, int channel)
	{
		audioCommandIS(oaddr, ((channel & 0x0F) << 3) + 0x02, toHexByte(0xE9) + toHexByte(tgtaddr));
	}
}
