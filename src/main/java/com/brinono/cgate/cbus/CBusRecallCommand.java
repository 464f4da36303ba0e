package com.brinono.cgate.cbus;

/** CBus Command to Recall Unit Parameters */

public class CBusRecallCommand extends CBusRecGetStatCommand
{
	/** Builds the recall command
	 * @param ad Unit Address (example 0x63)
	 * @param p1 Parameter number
	 * @param bct Number of data bytes expected */
	public void build(int ad, int p1, int bct)
	{
		byteCount=bct;
		unitId=CBusCommand.intToHexString(ad);

		// For example, p1 0x21 with bct 2 gives match "8321".
		match=CBusCommand.intToHexString(0x80+byteCount+1)+CBusCommand.intToHexString(p1);

		command="\\06"+CBusCommand.intToHexString(ad)+"001A"+CBusCommand.intToHexString(p1)+CBusCommand.intToHexString(bct);

		waitForResponse=true;
		expectedResponseLines=1;
	}
}
