package com.brinono.cgate.cbus.app.audio;

/**
 * The target of an audio command: either a zone code given whole (0 to 255), or a multiplexer
 * (0 to 2), a zone (0 to 7) and a function code (0 to 7) packed into one byte, two bits, three
 * bits and three bits from the top.
 */
class AudioZoneFunction
{
	private final int code;

	AudioZoneFunction(int zoneCode)
	{
		code = zoneCode & 0xFF;
	}

	AudioZoneFunction(int multiplexer, int zone, int functionCode)
	{
		// For example, multiplexer 1, zone 2 and function 3 give 0x53 (83). Out-of-range parts are
		// masked, not rejected.
		code = ((multiplexer & 0x03) << 6) | ((zone & 0x07) << 3) | (functionCode & 0x07);
	}

	/** the target byte sent on the bus */
	final int getCode()
	{
		return code;
	}
}
