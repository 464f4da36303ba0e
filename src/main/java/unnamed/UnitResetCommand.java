package unnamed;

/**
 * Resets a unit (\46 unit 00 08), which clears its error flags. A unit being reset sends no
 * reply, so none is waited for.
 */
public final class UnitResetCommand extends FlaggedCommand {

	public UnitResetCommand() {
		super(null);
	}

	public final void setUnit(int unit) {
		resetState();
		// The unit address doubles as the sequence id.
		sequenceId = unit;
		commandText = "\\46" + toHexByte(unit) + "0008";
		sent = false;
		disableWaitReply(true);
	}

	@Override
	protected final boolean matchesReply(String reply) {
		// All three matchers return false because no reply is waited for.
		return false;
	}

	@Override
	protected final boolean matchesAck(String reply) {
		return false;
	}

	@Override
	protected final boolean matchesNack(String reply) {
		return false;
	}
}
