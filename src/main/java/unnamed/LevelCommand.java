package unnamed;

/**
 * LevelCommand
 *
 */
public final class LevelCommand extends QueuedSendRequest {
	public LevelCommand(CBusConnection cbus) {
		super(cbus);
		expectConfirm = false;
		noRetryFlag = true;
	}
	/**
	 * configure
	 *
	 * @param network
	 */
	public final void configure(int network) {
		// builds the command for the given network
		payloadHex = "A3FF0027";
		// Built for the given network with a fixed payload; no acknowledgement or resend is
		// requested for this command.
		commandText = "\\46" + toHexByte(network) + "00" + payloadHex;
		confirmThreshold = 0;
		payloadLength = 4;
	}
}
