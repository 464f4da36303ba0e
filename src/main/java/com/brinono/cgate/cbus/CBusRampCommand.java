package com.brinono.cgate.cbus;

/** CBus OOR ramp command */
public class CBusRampCommand extends CBusOORCommand
{
	/** Builds the ramp command
	 * @param ad Application address
	 * @param cmd Group address
	 * @param ratemS ramp time
	 * @param p1 Level */
	public void build(int ad, int cmd, int ratemS, int p1)
	{
		application=CBusCommand.intToHexString(ad);
		// The header sets the ramp rate, followed by the group and the level, each as two hex
		// digits.
		actualCommand=rampHeader(ratemS)+CBusCommand.intToHexString(cmd)+CBusCommand.intToHexString(p1);

		// Build base command then append actualCommand
		command="\\05"+application+"00"+actualCommand;
		expectedResponseLines=0;
		cmdByteCount=3;
	}


	private String rampHeader(int ratems)
	{
		// convert ramp time into C-Bus ramp command headers
		// times > 17 minutes not supported by C-Bus OOR ramp protocol

		if (ratems<4) return "02";
		// Each time is rounded up to the next supported step; anything from 1020 on uses the
		// longest step, 7A.
		if (ratems<8) return "0A"; // 8 s
		if (ratems<12) return "12"; // 12 s
		if (ratems<20) return "1A"; // 20 s
		if (ratems<30) return "22"; // 30 s
		if (ratems<40) return "2A"; // 40 s
		if (ratems<60) return "32"; // 60 s
		if (ratems<90) return "3A"; // 90 s
		if (ratems<120) return "42"; // 2 minutes
		if (ratems<180) return "4A"; // 3 minutes
		if (ratems<300) return "52"; // 5 minutes
		if (ratems<420) return "5A"; // 7 minutes
		if (ratems<600) return "62"; // 10 minutes
		if (ratems<900) return "6A"; // 15 minutes
		if (ratems<1020) return "72"; // 17 minutes
		return "7A"; // can't do more than this with this command
	}
}
