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
		reset();
		this.networkAddress = context;
		String g = toHex(group >>> 8);
		payloadLength = data;
		networkHex = toHex(context);
		String network = "00";
		// The reply prefix marks 128 plus payload length plus one, followed by the group's low
		// byte; for example 4 data bytes and group 0x0127 give "85" then "27".
		replyPrefix = toHex(128 + payloadLength + 1) + toHex(group & 0xff);
		// Shift binds looser than plus, so this is (2 + payloadLength) * 2 hex characters; for 4
		// data bytes that is 12.
		replyLength = 2 + payloadLength << 1;
		command = "\\46" + toHex(context) + network + "1B" + g + toHex((group & 0xff)) +
				toHex(payloadLength);
		replyExpected = true;
		responseType = 1;
	}
	/**
	 * parseReply
	 *
	 * @param	nn hex number
	 * @param	indent indent
	 *
	 * @return array of ints
	 */
	@Override
	public final int[] parseReply(int nn, int indent) {
		// Only the low byte is passed on to the base parser.
		nn = nn & 0xff;
		return super.parseReply(nn, indent);
	}
}
