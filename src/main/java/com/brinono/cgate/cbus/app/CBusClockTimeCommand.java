/*
 * Builds the packet the clock application sends to set the network time.
 */
package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.CommandSource;

public class CBusClockTimeCommand extends Command
{	
	public CBusClockTimeCommand(CommandSource _originator)
	{
		super(_originator);
	}

	public final void setTime(int _unit, int _hour, int _minute, int _second, int _dst)
	{
		destination = toHex(_unit);
		// Hour, minute, second and daylight flag follow 0D01, the layout the response parser reads
		// back field by field.
		payload = "0D01" + toHex(_hour) + toHex(_minute) + toHex(_second) + toHex(_dst);
		packet = "\\05" + destination + "00" + payload;
		retries  = 0;
		responseLength = 6;
	}
}
