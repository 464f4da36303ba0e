/*
 * Stores a unit address and four pairs of 4-bit values packed into four bytes. process then sends
 * four bus messages to that unit in order: a single-byte message, two messages starting with 132
 * that each carry two packed bytes, and a closing two-byte message.
 */
package unnamed;

/**
 * Channel setup command.
 * 
 */

public final class ChannelSetupCommand extends AbstractCbusCommand {

	public int address;
	public int firstA;
	public int secondA;
	public int secondB;
	public int firstB;

	public ChannelSetupCommand(CommandSession session) {
		super(session);
	}

	public final void configure(int address, int ha1, int hb1, int ha2, int hb2, int ha3, int hb3, int ha4, int hb4) {
		this.address = address;
		// Each pair is packed into one byte, the second value as the high nibble:
		firstA = ((hb1 & 15) << 4) + (ha1 & 15);
		// Values are masked to 4 bits first. For example, ha2=3 and hb2=10 give (10<<4)+3 = 163.
		firstB = ((hb2 & 15) << 4) + (ha2 & 15);
		secondA = ((hb3 & 15) << 4) + (ha3 & 15);
		secondB = ((hb4 & 15) << 4) + (ha4 & 15);
	}

	@Override
	public final void process(int length) {

		sendCommand(context, address, 255, new int[] { 9 });

		sendCommand(context, address, 255, new int[] { 132, firstA, firstB });

		sendCommand(context, address, 255, new int[] { 132, secondA, secondB });

		sendCommand(context, address, 255, new int[] { 107, 172 });
	}

	/**
	 * All three reply matchers return false; each sendCommand instead checks its own reply count.
	 */
	@Override
	protected final boolean matchesReplyWithAddress(String s) {
		return false;
	}

	@Override
	protected final boolean matchesShortReply(String s) {
		return false;
	}

	@Override
	protected final boolean matchesReply(String s) {
		return false;
	}
}
