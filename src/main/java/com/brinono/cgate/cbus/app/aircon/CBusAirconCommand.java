package com.brinono.cgate.cbus.app.aircon;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Base of the air-conditioning application's bus commands: one SAL command (command byte and data)
 * to the application, queued to the network by send(); with the encoders of the command fields.
 */
public class CBusAirconCommand extends QueuedSendRequest
{
	public CBusAirconCommand(CBusConnection connection)
	{
		super(connection);
	}

	/** builds the packet: application address, command byte, data (hex text) */
	public final void setup(int application, int command, String data)
	{
		setPayload(application, command, data);
	}

	/** one byte as two hex digits */
	public static String encodeByte(int value)
	{
		// The mask keeps only the low eight bits, so larger or negative values wrap: 0x1FF and -1
		// both encode as the byte 0xFF.
		return toHexByte(value & 0xFF);
	}

	/** a value of the given number of bytes, most significant byte first */
	public static String encodeValue(int value, int bytes)
	{
		String hex = "";
		// Bytes go out high to low. For example, value 0x1234 with 2 bytes shifts by 8, then by 0,
		// giving 12 then 34. A byte count of 0 gives an empty string.
		for (int i = bytes - 1; i >= 0; i--)
			hex += encodeByte(value >> (8 * i));
		return hex;
	}

	/** the ward index byte */
	public static String encodeWard(int ward)
	{
		return encodeByte(ward);
	}

	/**
	 * The mode byte as the application decodes it: mode in bits 0-2, raw level bit 3, setback
	 * enabled bit 4, guard enabled bit 5, auxiliary level bit 6.
	 */
	public static int encodeModeByte(int mode, boolean rawLevel, boolean setback, boolean guard, boolean useAuxLevel)
	{
		// Mode 3 with setback and guard set gives 3 | 16 | 32 = 51 (0x33). A mode above 7 keeps
		// only its low three bits.
		return (mode & 0x07) | (rawLevel ? 8 : 0) | (setback ? 16 : 0) | (guard ? 32 : 0) | (useAuxLevel ? 64 : 0);
	}
}
