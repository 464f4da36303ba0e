package com.brinono.cgate.cbus;

/** C-Bus Command to Reset a C-Bus Unit */

public class CBusResetCommand extends CBusCommand
{
	/** Builds the  reset command
	 * @param ad Unit Address (example 0x63) */
	public void build(int ad)
	{
		command="\\06"+CBusCommand.intToHexString(ad)+"00"+"08";
		// A unit being reset sends no reply, so none is waited for.
		waitForResponse=false; // we're not going to get status response back
		expectedResponseLines=0;
	}

	/** Builds and sends the  reset command
	 * @param network network to send to
	 * @param ad Unit Address (example 0x63) */
	public void resetUnit(CBusNetwork network, int ad)
	{
		setSourceNetwork(network);
		build(ad);
		try
		{
			// Send failures are ignored; the caller gets no sign that the reset failed.
			send();
		}
		catch(CBusCommandException e)
		{
		}
	}

}
