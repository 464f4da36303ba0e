/*
 * Sends a query frame for a stored application, first sending three multi-level requests whose
 * unit address is that application number, and matches replies starting with 8D3D80. prepareQuery
 * must run first, since it stores the application that sendInternal and matchesAck use.
 * parseNibbles splits four bytes of an extended frame into eight 4-bit values.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public final class LightingConfigCommand extends FlaggedCommand
{
	private int app;

	public LightingConfigCommand(CBusConnection conn)
	{
		super(conn);
	}

	/*
	 * Builds the query for the given application.
	 */
	public final void prepareQuery(int appNum)
	{
		app = appNum;

		commandText = "\\46" + toHexByte(appNum) + "00" + "213D";

		setConfirmThreshold(1);
		setSent(true);
		setRetryOverride(0);
	}

	@Override
	public final void sendInternal(int sequenceNum) throws CBusCommandException
	{
		// Each preparatory request must get a reply or sendCommand throws, so one failure stops
		// the sequence before the query goes out.
		sendCommand(getSession(), app, 255, new int[] { 0x01 | 0x08 });

		sendCommand(getSession(), app, 255, new int[] { 130, 0, 28 });

		sendCommand(getSession(), app, 255, new int[] { 132, 4, 255 });

		super.sendInternal(sequenceNum);
	}

	@Override
	protected final boolean matchesAck(String str)
	{
		if (str.length() < 14)
			return false;

		if (!hasFlag6(str))
			return false;

		// Hex characters 2 and 3 carry the application byte, so a reply for another application is
		// not taken as an acknowledgement.
		if (parseHexByte(str.substring(2, 4)) != app)
			return false;

		if (!matchesReply(str.substring(8)))
			return false;

		notified = true;
		return true;
	}

	@Override
	protected final boolean matchesNack(final String response)
	{
		if (response.length() < 8)
			return false;

		if (!matchesReply(response))
			return false;

		return true;
	}

	@Override
	protected final boolean matchesReply(String str)
	{
		// A string shorter than six characters would make substring throw. matchesNack guards this
		// with its length check, and matchesAck passes the tail from index 8, which its
		// 14-character check keeps at least six long.
		if (str.substring(0, 6).equalsIgnoreCase("8D3D80"))
			return true;

		return false;
	}

	public static int[] parseNibbles(String extendedFrame)
	{
		final int NIBBLE_COUNT = 8;
		int[] nibbles = new int[NIBBLE_COUNT];

		// if the argument is not a valid packet, then
		// null is returned
		if ((extendedFrame == null) || (extendedFrame.length() < 22))
			return null;

		// The four bytes come from hex characters 14 to 21, and frames under 22 characters already
		// returned null above.
		int b1 = parseHexByte(extendedFrame.substring(14, 16));
		int b2 = parseHexByte(extendedFrame.substring(16, 18));
		int b3 = parseHexByte(extendedFrame.substring(18, 20));
		int b4 = parseHexByte(extendedFrame.substring(20, 22));

		// break them all out into nibbles
		nibbles[0] = (b1) & 0x0F;
		// Each byte yields its low nibble first and then its high nibble, so b1 = 0x5A gives
		// nibbles[0] = 0xA and nibbles[1] = 0x5.
		nibbles[1] = (b1 & 0xF0) >> 4;
		nibbles[2] = (b2) & 0x0F;
		nibbles[3] = (b2 & 0xF0) >> 4;
		nibbles[4] = (b3) & 0x0F;
		nibbles[5] = (b3 & 0xF0) >> 4;
		nibbles[6] = (b4) & 0x0F;
		nibbles[7] = (b4 & 0xF0) >> 4;

		return nibbles;
	}

    /**
     * Builds and sends a multi-level request to the given unit address (one attempt); a missing
     * reply is reported as an exception.
     */
    private void sendCommand(Category thread, int unitAddress, int newState, int levels[])
    throws CBusCommandException
    {
        LevelRequest lr = new LevelRequest();
        lr.bind(thread, this.network);
        lr.buildMultiLevel(unitAddress, 255, 0, levels, levels.length);
        lr.setRetryOverride(0);
        lr.send();
        if (lr.getParamCount() == 0)
            throw new CBusCommandException("No response.");
    }
}
