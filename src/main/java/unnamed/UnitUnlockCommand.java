package unnamed;

/**
 * Unlocks a parameter of a unit (\46 unit 00 11 param); the unit answers 82 param followed by its
 * unlock code.
 */
public final class UnitUnlockCommand extends FlaggedCommand {

	private String unitHex = "";

	private String match = "";

	public UnitUnlockCommand() {
		super(null);
	}

	public final void setTarget(int unit, int param) {
		resetState();
		sequenceId = unit;
		unitHex = toHexByte(unit);
		match = "82" + toHexByte(param);
		commandText = "\\46" + unitHex + "0011" + toHexByte(param);
		sent = true;
		confirmThreshold = 1;
	}

	/**
	 * No length check, so a reply of just the four marker characters already counts.
	 */
	@Override
	protected final boolean matchesReply(String reply) {
		return reply.startsWith(match);
	}

	/**
	 * A short reply starting with the marker, or a long one with the unit at characters 2-3 and the
	 * marker at characters 8-11.
	 */
	@Override
	protected final boolean matchesAck(String reply) {
		if (reply.length() >= 6 && reply.startsWith(match)) {
			return true;
		}
		return reply.length() >= 14 && reply.substring(2, 4).equals(unitHex) && reply.substring(8, 12).equals(match);
	}

	/**
	 * Same test as the first ack case, so any reply that passes it also passes matchesAck.
	 */
	@Override
	protected final boolean matchesNack(String reply) {
		return reply.length() >= 6 && reply.startsWith(match);
	}

	/**
	 * The unlock code the unit answered with (the byte after the marker), or -1 without one.
	 */
	public final int getUnlockCode() {
		// Only the first parameter is searched, and the marker may sit anywhere in it.
		String reply = getParamCount() > 0 ? getParamString(0) : null;
		int at = reply == null ? -1 : reply.indexOf(match);
		// Two characters must follow the marker; with the marker at 0 the reply needs at least 6
		// characters.
		if (at < 0 || reply.length() < at + match.length() + 2) {
			return -1;
		}
		return parseHexByte(reply.substring(at + match.length(), at + match.length() + 2));
	}
}
