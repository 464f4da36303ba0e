package unnamed;

/**
 * PacketCommand
 *
 * Command to send a custom packet
 */
public final class PacketCommand extends CBusReplyMatcher {
	/**
	 * configure
	 *
	 * @param	context network context
	 * @param	group group address
	 * @param	data number of data bytes
	 */
	@Override
	public final void configure(int context, int group, int data) {
		resetState();
		this.sequenceId = context;
		String g = toHexByte(group >>> 8);
		expectedCount = data;
		address = toHexByte(context);
		String network = "00";
		// The reply prefix marks 128 plus payload length plus one, followed by the group's low
		// byte; for example 4 data bytes and group 0x0127 give "85" then "27".
		prefix = toHexByte(128 + expectedCount + 1) + toHexByte(group & 0xff);
		// Shift binds looser than plus, so this is (2 + payloadLength) * 2 hex characters; for 4
		// data bytes that is 12.
		expectedLength = 2 + expectedCount << 1;
		commandText = "\\46" + toHexByte(context) + network + "1B" + g + toHexByte((group & 0xff)) +
				toHexByte(expectedCount);
		sent = true;
		confirmThreshold = 1;
	}
	/**
	 * getResponseBytes
	 *
	 * @param	nn hex number
	 * @param	indent indent
	 *
	 * @return array of ints
	 */
	@Override
	public final int[] getResponseBytes(int nn, int indent) {
		// Only the low byte is passed on to the base parser.
		nn = nn & 0xff;
		return super.getResponseBytes(nn, indent);
	}
}
