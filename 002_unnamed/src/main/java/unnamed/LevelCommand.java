package unnamed;

/**
 * LevelCommand
 *
 */
public final class LevelCommand extends QueuedSendRequest {
	public LevelCommand(CBusConnection cbus) {
		super(cbus);
		acknowledge = false;
		resend = false;
	}
	/**
	 * isExtended
	 *
	 * @param network
	 */
	public final void isExtended(int network) {
		// builds the command for the given network
		payloadHex = "A3FF0027";
		// Built for the given network with a fixed payload; no acknowledgement or resend is
		// requested for this command.
		command = "\\46" + toHex(network) + "00" + payloadHex;
		responseType = 0;
		payloadLength = 4;
	}
}
