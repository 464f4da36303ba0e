/*
 * Sets up a reply matcher for one parameter request. configure clears prior state, builds the
 * command text and the expected reply prefix and length, and marks the command as sent.
 * matchesReply then accepts a frame with that prefix at the expected length or two characters
 * more.
 */
package unnamed;

public class CBusReplyMatcher extends HexFrameDecoder {
	private String idPrefix;
	private String suffix;
	int expectedLength;

	public void configure(int unit, int group, int parameter) {
		resetState();
		this.sequenceId = unit;
		this.expectedCount = parameter;
		this.address = toHexByte(unit);
		this.prefix = toHexByte(0x80 + expectedCount + 1) + toHexByte(group);
		// Addition binds tighter than the shift, so this is (2 + count) << 1: a count of 3 gives
		// 10 characters.
		this.expectedLength = 2 + expectedCount << 1;
		this.commandText = "\\46" + address + "001A" + toHexByte(group) + toHexByte(expectedCount);
		sent = true;
		confirmThreshold = 1;
	}

	@Override
	protected final boolean matchesReply(String s) {
		if (s.startsWith(prefix) && (s.length() == expectedLength + 2 || s.length() == expectedLength))
			return true;
		// Any frame starting with "3B" (delivery failure) is taken as the reply and marks the command failed.
		if (s.startsWith("3B")) {
			finished = true;
			return true;
		}
		return false;
	}


}
