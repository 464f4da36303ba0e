package unnamed;

public final class TriggerConfigCommand extends AbstractCbusCommand {
	private int address;

	public TriggerConfigCommand(CommandSession session) {
		super(session);
	}

	public final void configure(int address) {
		this.address = address;
		// Sets the command and reply expectations; the three raw sends in process run before it.
		commandString = "\\46" + hexByte(address) + "00213D";
		setExpectedReplies(1);
		setUnitAddressed(true);
		retries = 0;
	}

	@Override
	public final void process(int length) {

		// The three sends run in this order before the base processing, and each must get a reply
		// or process stops with an exception.
		sendCommand(context, address, 255, new int[] { 9 });
		sendCommand(context, address, 255, new int[] { 130, 0, 28 });
		sendCommand(context, address, 255, new int[] { 132, 4, 255 });

		super.process(length);
	}

	@Override
	protected final boolean matchesReplyWithAddress(String s) {
		final int header = 12;
		// Reply characters 2..3 must hold the hex unit address and the body from character 8 must
		// match.
		if (s.length() >= header && isValidReply(s) && parseHex(s.substring(2, 4)) == address) {
			if (matchesReply(s.substring(8))) {
				matched = true;
				return true;
			}
		}
		return false;
	}

	@Override
	protected final boolean matchesShortReply(String s) {
		// matchesReply reads six characters, so the length check guards it.
		if (s.length() >= 8 && matchesReply(s))
			return true;
		else
			return false;
	}

	@Override
	protected final boolean matchesReply(String s) {
		if (s.substring(0, 6).equalsIgnoreCase("8D3D80"))
			return true;
		else
			return false;
	}

	/**
	 * Split the four hex bytes at characters 14..21 of a reply into eight nibbles.
	 * 
	 * @param reply
	 *            The reply string.
	 * 
	 * @return The eight nibbles, or null if the reply is null or shorter than 22 characters.
	 */
	public static int[] parseNibbles(String reply) {
		// Needs 22 characters: bytes sit in characters 14..21.
		if (reply == null || reply.length() < 20 + 2)
			return null;
		// first nibble is 0, counting left->right.
		// even nibbles are low bits, odd ones are high bits
		int b0 = parseHex(reply.substring(14, 16));
		int b1 = parseHex(reply.substring(16, 18));
		int b2 = parseHex(reply.substring(18, 20));
		int b3 = parseHex(reply.substring(20, 22));

		int[] nibbles = new int[8];
		// Low nibble first: byte 0x3A gives nibbles 10 then 3.
		nibbles[0] = b0 & 0xf; // byte 0 low
		nibbles[1] = (b0 & 0xf0) >> 4; // byte 0 high
		nibbles[2] = b1 & 0xf;
		nibbles[3] = (b1 & 0xf0) >> 4;
		nibbles[4] = b2 & 0xf;
		nibbles[5] = (b2 & 0xf0) >> 4;
		nibbles[6] = b3 & 0xf;
		nibbles[7] = (b3 & 0xf0) >> 4;
		return nibbles;
	}
}
