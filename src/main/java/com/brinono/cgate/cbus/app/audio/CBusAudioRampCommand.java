/*
 * Sends the target address and octetscode bytes. The second argument puts the rate's low four bits
 * above 2, so rate 3 gives 26.
 */
package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;

public class CBusAudioRampCommand extends CBusAudioBaseCommand
{
	public CBusAudioRampCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setRamp(int oaddr, int tgtaddr, int octetscode, int rrate)
	{
		audioCommandIS(oaddr, ((rrate & 0x0F) << 3) + 0x02, toHexByte(tgtaddr) + toHexByte(octetscode));
	}
}
