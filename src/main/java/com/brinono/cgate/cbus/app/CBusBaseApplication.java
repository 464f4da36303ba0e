/*
 * Base application on a network node that reads fields out of hex-encoded byte strings, converts
 * between text, escaped text and hex UTF-8, logs with the application name as a prefix, and splits
 * long data into flagged, sequence-keyed segments. Data strings hold two hex digits per byte, so
 * byte n covers chars 2n and 2n+1. The byte readers all go through parseBits, which turns missing
 * or non-hex data into SALParameterRangeException. Network-dependent members use the inherited
 * network field.
 */
package com.brinono.cgate.cbus.app;

import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import unnamed.AbstractCommand;
import unnamed.CBusConnection;
import unnamed.DefaultApplication;
import unnamed.LoadChangeLog;
import unnamed.NetworkNode;
import unnamed.TextUtil;

public class CBusBaseApplication extends DefaultApplication
{

	public CBusBaseApplication(NetworkNode _parent, int _id, String _address, String _name)
	{
		super(_parent, _id, _address, _name);
		logInfo("loaded application");
	}

	/**
	 * Big-endian 16-bit read from bytes pos and pos+1; for example "1234" at pos 0 gives 0x12 << 8
	 * + 0x34 = 4660.
	 */
	public final int readWord(String data, String name, int pos) throws SALParameterRangeException
	{
		return (readByteAt(data, name, pos) << 8) + readByteAt(data, name, pos + 1);
	}

	/**
	 * Same big-endian read, but values above 0x7fff are rejected: "8000" gives 32768 and throws.
	 */
	public final int readPositiveWord(String data, String name, int pos, int radix) throws SALParameterRangeException
	{
		int retVal = (readByteAt(data, name, pos) << 8) + readByteAt(data, name, pos + 1);
		if (retVal > 0x7fff)
			throw new SALParameterRangeException(name + " out of range");
		else
			return retVal;
	}

	/**
	 * Assembles four bytes from pos to pos+3, most significant first.
	 */
	public final int readInt32(String data, String name, int pos, int radix) throws SALParameterRangeException
	{
		int retVal = (readByteAt(data, name, pos) << 24) + (readByteAt(data, name, pos + 1) << 16) + (readByteAt(data, name, pos + 2) << 8) + readByteAt(data, name, pos + 3);
		if (retVal > 0x7fffffff)
			throw new SALParameterRangeException(name + " out of range");
		else
			return retVal;
	}

	public final int readByte(String data, String name) throws SALParameterRangeException
	{
		return parseBits(data, name, 0, 0, 8, 0, 255);
	}

	public final int readByteAt(String data, String name, int pos) throws SALParameterRangeException
	{
		return parseBits(data, name, pos, 0, 8, 0, 255);
	}

	/**
	 * maxValue equals the mask parseBits applies, so bits 4 to 7 allow 0 to 15.
	 */
	public final int readBits(String data, String name, int byteIndex, int startBit, int endBit) throws SALParameterRangeException
	{
		int maxValue = (int) Math.pow(2D, (endBit - startBit) + 1) - 1;
		return parseBits(data, name, byteIndex, startBit, endBit, 0, maxValue);
	}

	/**
	 * Takes the two hex chars for byteIndex, shifts right by startBit and masks to endBit -
	 * startBit + 1 bits, so both ends are inclusive, then checks the inclusive range. For example
	 * "A5" with bits 4 to 7 gives 0xA5 >> 4 = 10, unchanged by the mask of 15.
	 */
	public static int parseBits(String data, String errorName, int byteIndex, int startBit, int endBit, int minValue, int maxValue) throws SALParameterRangeException
	{
		int retVal;
		try
		{
			// A byteIndex past the end of data and a non-hex pair both end up as "not available".
			retVal = AbstractCommand.parseHexByte(data.substring(byteIndex << 1, (byteIndex + 1) << 1));
		}
		catch (StringIndexOutOfBoundsException e)
		{
			throw new SALParameterRangeException(errorName + " not available");
		}
		catch (NumberFormatException e)
		{
			throw new SALParameterRangeException(errorName + " not available");
		}
		retVal >>= startBit;
		retVal &= (int) (Math.pow(2D, (endBit - startBit) + 1) - 1D);
		if (retVal < minValue | retVal > maxValue)
			throw new SALParameterRangeException(errorName + " out of range");
		return retVal;
	}

	/**
	 * Takes byteCount bytes starting at byteIndex, that is hex chars 2*byteIndex up to
	 * 2*(byteIndex+byteCount), decodes them as UTF-8, and turns an encoding failure into
	 * SALParameterRangeException.
	 */
	public final String readUtf8String(String data, String name, int byteIndex, int byteCount) throws SALParameterRangeException
	{
		String sEnc;
		try
		{
			String hexString = TextUtil.substring(data, byteIndex << 1, (byteIndex + byteCount) << 1);
			sEnc = decodeHexUtf8(hexString);
		}
		catch (MethodParameterException e)
		{
			throw new SALParameterRangeException(name + " unable to produce UTF-8 encoding.");
		}
		return sEnc;
	}

	/**
	 * Parses field as hex and accepts min to max inclusive; null, empty, non-hex or out-of-range
	 * input all throw NumberFormatException, as "FF" does with max 100.
	 */
	public static int parseHexInRange(String field, int min, int max)
	{
		if (field == null || field.length() <= 0)
			throw new NumberFormatException("no num");
		int retVal = Integer.parseInt(field, 16);
		if (retVal < min || retVal > max)
			throw new NumberFormatException("value out of range");
		return retVal;
	}

	/**
	 * Printable ASCII from 33 to 126 stays literal except backslash, which is doubled; control
	 * bytes, space and bytes from 127 up become \x plus the original two hex digits. For example
	 * "41205C" gives A\x20\\. An odd last digit is ignored because the loop runs length/2 times.
	 */
	public static String escapeHex(String hexData)
	{
		String ret = "";
		for (int i = 0; i < hexData.length() / 2; i++)
		{
			String hexByte = hexData.substring(i << 1, (i << 1) + 2);
			int b = Integer.parseInt(hexByte, 16);
			if (b < 32)
				ret = ret + "\\x" + hexByte;
			else if (b == 92)
				ret = ret + "\\\\";
			else if (b == 32)
				ret = ret + "\\x20";
			else if (b < 127)
				ret = ret + (char) b;
			else
				ret = ret + "\\x" + hexByte;
		}

		return ret;
	}

	/**
	 * Encodes data as UTF-8 and writes each byte as hex through toHexByte, so "A" becomes the hex
	 * of 0x41.
	 */
	public static String toHexUtf8(String data) throws MethodParameterException
	{
		byte utf8Bytes[];
		try
		{
			utf8Bytes = data.getBytes("UTF8");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < utf8Bytes.length; i++)
				sb.append(AbstractCommand.toHexByte(utf8Bytes[i]));

			return sb.toString();
		}
		catch (UnsupportedEncodingException e)
		{
			throw new MethodParameterException("Unable to determine UTF-8 encoding: " + e.getMessage());
		}
	}

	private String decodeHexUtf8(String hexString) throws MethodParameterException
	{
		try
		{
			byte utf8Bytes[] = CBusBaseApplication.hexToBytes(hexString);
			return new String(utf8Bytes, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new MethodParameterException("Unable to determine UTF-8 encoding: " + e.getMessage());
		}
	}

	/**
	 * Each pair of hex chars becomes one byte, and the cast keeps the low 8 bits, so FF becomes
	 * -1. length/2 rounds down, so an odd last digit is dropped; a non-hex pair throws
	 * NumberFormatException from parseInt.
	 */
	private static byte[] hexToBytes(String hexString)
	{
		byte b[] = new byte[hexString.length() / 2];
		for (int i = 0; i < b.length; i++)
		{
			int index = i * 2;
			String v = hexString.substring(index, index + 2);
			b[i] = (byte) Integer.parseInt(v, 16);
		}

		return b;
	}

	/**
	 * Turns escaped text into hex, one byte per char. A backslash followed by a backslash, n, r,
	 * t, or x plus two hex digits is decoded, and any other escape throws. For example A\x20 gives
	 * the hex of 0x41 then 0x20, undoing what escapeHex writes.
	 */
	public static String unescape(String text) throws MethodParameterException
	{
		StringBuffer result = new StringBuffer();
		boolean escaped = false;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			int code;
			if (escaped)
			{
				escaped = false;
				switch (c)
				{
					case 92: // '\\'
						code = 92;
						break;

					case 110: // 'n'
						code = 10;
						break;

					case 114: // 'r'
						code = 13;
						break;

					case 116: // 't'
						code = 9;
						break;

					case 120: // 'x'
						// Needs two chars after the x; with fewer it throws, and after parsing, i
						// skips past them.
						if (i + 2 >= text.length())
							throw new MethodParameterException("Bad escaped character");
						code = Integer.parseInt(text.substring(i + 1, i + 3), 16);
						i += 2;
						break;

					default:
						throw new MethodParameterException("Bad escaped character");
				}
			}
			else if (c == '\\')
			{
				// continue skips the append, so the backslash itself adds no byte.
				escaped = true;
				continue;
			}
			else
			{
				code = c;
			}
			result.append(AbstractCommand.toHexByte(code));
		}

		return result.toString();
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public void start()
	{
	}

	@Override
	public void stop()
	{
	}

	private static boolean getDefaultIndex()
	{
		return false;
	}

	/**
	 * Follows the network's state, and gives 4 when there is no network.
	 */
	@Override
	public int getState()
	{
		if (network != null)
			return network.getState();
		else
			return 4;
	}

	/**
	 * Looks up "<application name>.<name>" in the network's local config.
	 */
	protected final String getSetting(String name, String defaultValue)
	{
		return network.getLocalConfig(getName() + "." + name, defaultValue);
	}

	/**
	 * The three log helpers prefix the name in brackets and differ only in the level and event
	 * code passed to SysEvent.
	 */
	protected final void logInfo(String event)
	{
		SysEvent.logEvent(8, 702, log, "[" + getName() + "] " + event);
	}

	public final void logWarning(String event)
	{
		SysEvent.logEvent(5, 851, log, "[" + getName() + "] " + event);
	}

	protected final void logError(String event)
	{
		SysEvent.logEvent(1, 945, log, "[" + getName() + "] " + event);
	}

	/**
	 * Logs and publishes a failed command unless application.show-command-failure is set to
	 * something other than yes. A null reason becomes unknown. Without a connection the ids are
	 * empty and the command shows as {unknown}, as it also does when the connection has no reply.
	 */
	@Override
	public final void handleEvent(String reason, CBusConnection conn)
	{
		if (!network.getLocalConfig("application.show-command-failure", "yes").equalsIgnoreCase("yes"))
			return;
		if (reason == null)
			reason = "unknown";
		String ctxt = "";
		String cmd = "{unknown}";
		String thisEvent;
		if (conn != null)
		{
			ctxt = conn.describeIds();
			cmd = conn.reply != null ? conn.reply.getText() : "{unknown}";
		}
		thisEvent = "Command Failed: cmd=\"" + cmd + "\" reason=\"" + reason + "\" " + ctxt;
		logInfo(thisEvent);
		// The same text is published with a leading # after being logged.
		LoadChangeLog.publish("# " + thisEvent);
	}

	// Splits data into segments keyed by a sequence number whose low byte is the sequence byte that
	// carries the first/middle/last flags
	public static Map splitIntoPackets(String data, int maxSegment, byte finalBit)
	{
		// Each key combines a random base, raised by 16 for each segment, with finalBit and a
		// position flag: 12 single, 0 first, 4 middle, 8 last. LinkedHashMap keeps the segments in
		// order. For example, 25 chars with maxSegment 10 give segments of 10, 10 and 5 flagged 0, 4
		// and 8.
		Map packets = new LinkedHashMap();
		Random random = new Random();
		int base = random.nextInt(255);
		// Empty data, or data no longer than maxSegment, gives one entry flagged single.
		if (data.length() <= maxSegment)
		{
			packets.put(Integer.valueOf(base & 240 | finalBit | SINGLE_FLAG), data);
		}
		else
		{
			byte positionFlag = FIRST_FLAG;
			do
			{
				// Ends the loop once all data is used up, which happens right after the pass whose
				// remainder fit.
				if (data.length() <= 0)
					break;
				int splitPos = maxSegment;
				if (maxSegment >= data.length())
				{
					splitPos = data.length();
					positionFlag = LAST_FLAG;
				}
				String segment = data.substring(0, splitPos);
				data = data.substring(splitPos);
				packets.put(Integer.valueOf(base & ~15 | finalBit | positionFlag), segment);
				if (positionFlag == FIRST_FLAG)
					positionFlag = MIDDLE_FLAG;
				// The key keeps every bit of base above the low nibble, so no key repeats; its low
				// byte cycles every 16 segments.
				base += 16;
			} while (true);
		}
		return packets;
	}

	/**
	 * The four flag values differ only in bits 2 and 3.
	 */
	private static final byte FIRST_FLAG = 0;
	private static final byte MIDDLE_FLAG = 4;
	private static final byte LAST_FLAG = 8;
	private static final byte SINGLE_FLAG = 12;


}
