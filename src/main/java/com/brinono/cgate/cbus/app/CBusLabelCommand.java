/*
 * Builds hex command text for label requests. Each setter fills addressHex, a payloadHex led by a
 * length byte, the full commandText and payloadLength. setLabelValue and setLabelData wrap
 * setLabel with cbf 2 and 4 and pre-encoded data.
 */
package com.brinono.cgate.cbus.app;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusLabelCommand extends QueuedSendRequest
{
	public CBusLabelCommand(CBusConnection _conn)
	{
		super(_conn);
		relayConfirmed = false;
		checkNetworkState = false;
	}

	public final void setLabel(int pp, int code, int seq, int cbf, int rr, int intensity, String value)
	{
		addressHex = toHexByte(pp);
		boolean hasTiming = rr >= 0;
		boolean hasIntensity = hasTiming;
		int total = value.length() / 2;
		String tc = "";
		// The low bits count the bytes after this one: seq, flags, code and the value bytes, plus
		// rr when rr >= 0. A 2-byte value without rr gives 0xa0 | 5, and payloadLength also comes
		// out as 5.
		int ll = (hasTiming ? 0xa0 | total + 4 : 0xa0 | total + 3) ;
		tc = hasIntensity ? toHexByte(rr) : "";
		payloadHex = toHexByte(ll) + toHexByte(seq) + toHexByte(combineFlags(cbf, rr, intensity)) + tc + toHexByte(code) + value;
		commandText = "\\05" + addressHex + "00" + payloadHex;
		confirmThreshold = 0;
		payloadLength = payloadHex.length() / 2 - 1;
	}

	private static String headerHex(boolean hasTiming, int total)
	{
		return hasTiming ? toHexByte(0xa0 | total + 4) : toHexByte(0xa0 | total + 3);
	}

	public final void setLabelValue(int pp, int code, int seq, int rr, int intensity, int value)
	{
		// value is sent as 01 then its high and low bytes, so 300 becomes 01 01 2C.
		setLabel(pp, code, seq, 2, rr, intensity, "01" + toHexByte(value >> 8 & 255) + toHexByte(value & 255));
	}

	public final void setLabelData(int pp, int code, int seq, int rr, int intensity, int value, int field0, int field1, int field2,
		String data)
	{
		setLabel(pp, code, seq, 4, rr, intensity, toHexByte(value >> 8 & 255) + toHexByte(value & 255) + toHexByte(field0) + toHexByte(field1) + toHexByte(field2) + data);
	}

	public final void setShortLabel(int pp, int code, int seq, int rr, int intensity, String value)
	{
		addressHex = toHexByte(pp);
		boolean hasIntensity = rr >= 0;
		// Here the count covers code, flags and value, plus rr; a 2-byte value without rr gives
		// 0xa4.
		int total = 2 + value.length() / 2;
		int ll = 0xa0 | total;
		if (hasIntensity)
			ll++;
		String tc = hasIntensity ? toHexByte(rr) : "";
		payloadHex = toHexByte(ll) + toHexByte(code) + toHexByte(combineFlags(4, rr, intensity)) + tc + value;
		commandText = "\\05" + addressHex + "00" + payloadHex;
		confirmThreshold = 0;
		payloadLength = payloadHex.length() / 2 - 1;
	}

	/**
	 * Ors bit 0 into cbf when rr >= 0 and shifts an intensity of 0 to 3 into bits 5 and 6,
	 * dropping any other intensity; cbf 2, rr 10, intensity 1 give 2 | 1 | 32 = 35.
	 */
	private static int combineFlags(int cbf, int rr, int intensity)
	{
		int flags = cbf;
		flags |= rr < 0 ? 0 : 1;
		flags |= intensity >= 0 && intensity <= 3 ? intensity << 5 : 0;
		return flags;
	}
}
