package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.IGSysException;

/***************************************************
*
*  CGate Command Interface
*  Subclass of IGSysException for command interface specific problems
*
*******************************************************/


public class CommandInterfaceException
	extends IGSysException
{
	/**
	 * Only classes in this package can create it; all four values go to IGSysException.
	 */
	CommandInterfaceException (int eventNo, String eventText, int responseNo, String responseText)
	{
		super (eventNo, eventText, responseNo, responseText);
	}
}
