package com.brinono.cgate.cbus;

public class CBusRecGetStatCommand extends CBusCommand
{
	int byteCount=0; // number of expected bytes
	String match; 	// what we're looking for despite header
	String unitId;	// our unit address

	/** Check to see if this line is meant for us */
	boolean isMyLine(String line)
	{
		// A normal reply starts with the header byte followed by the parameter number.
		if ((line.length()>=4)&&(line.startsWith(match))) return true;
		if (line.length()>=12) // check against unit id and header
		{
			//Checks for response from SNI - which was garbled with unit address and header
			// when reported via compatibility mode as 86
			// assumes no more than one transaction in progress at one time
			if ((line.substring(2,4).equals(unitId))&&
				(line.substring(8,12).equals(match)))
				return true;
		}

		return false;
	}

	/** Get specific returned parameter for status get */
	public int[] getParam(int which)
	{
		int []ret=new int[1];
		String response;
		int offset=0;
		int i;

		if (responseLineCount!=1) return null; // Get status has only one line response
		if (which>(byteCount-1))
		{
			return null;  //if wrong byte count
		}

		response=responseLines[0];

		// Check for reply status/level information packet from C-Bus Network
		// byte count reflects deviation from standard reply
		if (response.startsWith("86")) offset=8;

		try
		{

			// Header byte 0x80+n carries n-1 data bytes, so byteCount must equal the header XOR
			// 0x80, minus 1.
			if (!(byteCount==((CBusCommand.hexStringToInt(response.substring(0+offset,2+offset)))^0x80)-1))
			{
				return null;
			}

			i=CBusCommand.hexStringToInt(response.substring(4+2*which+offset,2+4+2*which+offset));
			ret[0]=i;
		}
		catch(NumberFormatException e)
		{
			return null;
		}
		return ret;
	}

	/** Get specific params starting at start etc. */
	public int[] getParams(int start, int count)
	{
		// There is a subtle problem here.
		// If the byte count returned is shorter than
		// expected then it may still contain all the
		// requested information.
		String response;
		int offset=0;
		int[] ret;

		if (responseLineCount!=1) return null; // Get status has only one line response

		response=responseLines[0];

		// Check for reply status/level information packet from C-Bus Network
		// byte count reflects deviation from standard reply
		if ((response.startsWith("86")) && !(response.startsWith(match))) offset=8;

		try
		{
			int startBase=CBusCommand.hexStringToInt(response.substring(2+offset,4+offset));

			// The requested range, taken relative to the returned start parameter, must fit the
			// byte count in the header.
			if ((start<startBase)||((start+count-startBase)>((CBusCommand.hexStringToInt(response.substring(0+offset,2+offset))^0x80)-1)))
			{
				return null;
			}

			ret=new int[count];
			int j;
			// skip over erroneously returned data
			int skip=start-startBase;
			for (j=0;j<count;j++)
			{
				ret[j]=CBusCommand.hexStringToInt(response.substring(4+2*(j+skip)+offset,2+4+2*(j+skip)+offset));
			}
			return ret;
		}
		catch(NumberFormatException e)
		{
			return null;
		}
	}

}
