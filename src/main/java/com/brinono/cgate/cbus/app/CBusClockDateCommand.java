/*
 * Builds the packet the clock application sends to set the network date.
 */
package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.CommandSource;

public class CBusClockDateCommand extends Command
{	
	public CBusClockDateCommand(CommandSource _originator)
	{
		super(_originator);
	}

	public final void setDate(int _unit, int _year, int _month, int _day, int _dow)
	{
		destination = toHex(_unit);
		// Year is padded to four hex digits, the width the response parser expects after code
		// 0E02.
		payload = "0E02" + padHex(_year, 4) + toHex(_month) + toHex(_day) + toHex(_dow);
		packet = "\\05" + destination + "00" + payload;
		retries  = 0;
		responseLength = 7;
	}
}
