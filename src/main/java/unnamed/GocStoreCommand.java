package unnamed;

/**
 * Writes the memory of a GOC dimmer above its first 256 bytes (page 1): a store with a two-byte
 * address (A0 + argument count, page, address, store level, data), acknowledged like a store.
 */
public final class GocStoreCommand extends LevelRequest {

	/** Copied from the unit: the unit lets its local override run while it is programmed. */
	public boolean overrideAllowed = false;

	public final void store(int unit, int address, int storeLevel, int[] bytes, int length) {
		resetState();
		sequenceId = unit;
		setAddresses(unit, 1, address);
		// The argument count is the data length plus 3, for page, address and store level. Four
		// data bytes give 7.
		commandText = "\\46" + hexNetwork + "00" + headerByte(length + 3) + hexApp + hexGroup + toHexByte(storeLevel);
		// Only the first length entries of bytes are sent. Later entries are ignored.
		for (int i = 0; i < length; i++) {
			commandText += toHexByte(bytes[i]);
		}
		sent = true;
		confirmThreshold = 1;
	}
}
