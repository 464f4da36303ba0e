package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

/**
 * Reads the memory of a GOC dimmer above its first 256 bytes (page 1), with the three-argument
 * recall (1B page address count).
 */
public final class GocRecallCommand extends CBusReplyMatcher {

	/** Copied from the unit: the unit lets its local override run while it is programmed. */
	public boolean overrideAllowed = false;

	/**
	 * @return the count bytes read from address of page 1
	 */
	public final int[] recall(Category session, int unit, int address, int count) throws CBusCommandException {
		setSession(session);
		configure(unit, address, count);
		// The page byte 01 follows the recall code 1B, so only page 1 is reached. Unit, address
		// and count each go out as one hex byte.
		this.commandText = "\\46" + toHexByte(unit) + "001B01" + toHexByte(address) + toHexByte(count);
		send();
		if (!isCompleted()) {
			throw new CBusCommandException(827, "No response to recall", 408, "Recall failed");
		}
		// A reply can be complete yet negative, so completion is checked before the negative
		// acknowledgement.
		if (isDisabled()) {
			throw new CBusCommandException(827, "Negative Acknowledge response to recall", 408, "Recall failed");
		}
		return getResponseBytes(address, count);
	}
}
