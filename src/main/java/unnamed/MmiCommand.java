package unnamed;

/**
 * Requests the MMI (status report) of an application: \05 FF 00 FA app offset. The units answer in
 * several lines, each carrying the 2-bit values of a run of unit addresses from the line's start
 * counter on; a line whose counter is not the one that follows the previous line marks the reply
 * as out of step.
 */
public final class MmiCommand extends AbstractCommand {

	/** A reply line did not start where the previous one ended. */
	public boolean offsetMismatch = false;

	private int application = 255;

	private int offset = 0;

	private int nextCounter = 0;

	public MmiCommand() {
		super(null);
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Builds the request for the application (255 = every unit).
	 */
	public final void setUnit(int application) {
		resetState();
		this.application = application;
		// The first reply line is expected at the requested offset, so setOffset must be called
		// before setUnit.
		this.nextCounter = offset;
		this.offsetMismatch = false;
		commandText = "\\05FF00FA" + toHexByte(application) + toHexByte(offset);
		sent = true;
		confirmThreshold = 3;
	}

	public final int getReplyCount() {
		return getParamCount();
	}

	public final CommandReply getReply(int n) {
		return getParamObject(n);
	}

	@Override
	protected final boolean matchesAck(String reply) {
		// A line with the 8-character prefix is matched from its status byte on.
		return matchesLine(hasFlag6(reply) && reply.length() > 8 ? reply.substring(8) : reply);
	}

	@Override
	protected final boolean matchesNack(String reply) {
		return matchesLine(reply);
	}

	private boolean matchesLine(String t) {
		if (t.length() < 6) {
			return false;
		}
		char c = t.charAt(0);
		int shift;
		if (c == 'C' || c == 'D') {
			shift = 0;
		} else if (c == 'E' || c == 'F') {
			shift = 2;
		} else {
			return false;
		}
		// Lines for another application are not claimed by this command.
		if (t.length() < shift + 6 || !t.substring(shift + 2, shift + 4).equals(toHexByte(application))) {
			return false;
		}
		try {
			int block = parseHexByte(t.substring(0, 2)) & 0x1F;
			// For example a C line with block 7 and counter 0x10 expects the next line at counter
			// 36.
			int counter = parseHexByte(t.substring(shift + 4, shift + 6));
			// An out-of-step line is still accepted; the mismatch is only flagged for the caller.
			if (counter != nextCounter) {
				offsetMismatch = true;
			}
			// Each data byte after the three header bytes holds four units.
			nextCounter = counter + (block - 2 - shift / 2) * 4;
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
}
