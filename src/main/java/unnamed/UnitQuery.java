package unnamed;

/**
 *  Queries the units at an address for their unlock code.
 */
public final class UnitQuery extends AbstractCommand {

	private String hexAddress;
	private String hexDestination;
	private String matchPrefix;

	public UnitQuery() {
		super(null);
	}

	public final void configure(int destination, int readdressCode) {
		this.resetState();
		this.sequenceId = destination;
		hexAddress = AbstractCommand.toHexByte(readdressCode);
		hexDestination = AbstractCommand.toHexByte(destination);
		// A negative acknowledge starts with "82" followed by the code byte. Both matchesNack and
		// handleSendResult depend on this prefix.
		matchPrefix = "82" + hexAddress;
		commandText = "\\46" + hexDestination + "00" + "11" + hexAddress;
		sent = true;
		confirmThreshold = 1;
	}

	/**
	 *  Returns true if the message is the positive reply to this command.
	 */
	@Override
	protected final boolean matchesAck(String msg) {
		// A positive reply needs flag 6, the destination in characters 2 to 4, and the "82" prefix
		// in characters 8 to 12. The unlock code is read from characters 12 to 14.
		if (msg.length() >= 14 && super.hasFlag6(msg)
				&& msg.substring(2, 4).equals(hexDestination)
				&& msg.substring(8, 12).equals(matchPrefix)) {
			// notified tells handleSendResult to read the code in the acknowledge layout, not the
			// negative acknowledge layout.
			this.notified = true;
			return true;
		} else {
			return false;
		}
	}

	/**
	 *  Specifies the reply that NAKs this command.
	 */
	@Override
	protected final boolean matchesNack(String msg) {
		if (msg.length() >= 6 && msg.startsWith(matchPrefix)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 *  Returns the unit's unlock code on success, or -1 on failure.
	 */
	public final int handleSendResult() {
		// Only the first recorded reply is read, even when several units answered.
		String line = getParamString(0);
		if (line == null) {
			return -1;
		} else if (notified && line.length() >= 14) {
			/*  Positive acknowledge */
			return parseHexByte(line.substring(12, 14));
		} else if (line.length() >= 6 && line.startsWith("82")) {
			/*  Negative acknowledge */
			return parseHexByte(line.substring(4, 6));
		} else {
			return -1;
		}
	}
}
