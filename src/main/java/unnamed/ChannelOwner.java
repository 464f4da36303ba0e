/*
 * Decodes hex replies into a SlotTable. decodeGrid passes each parameter reply to decodeReply.
 * decodeReply checks the header, the 0xFF marker and the checksum, then unpacks each data byte
 * into four 2-bit slot values, starting at the slot number the reply gives.
 */
package unnamed;

/**
 * Decodes replies that carry 2-bit slot values packed into hex digits.
 */
public final class ChannelOwner extends BaseCommand {
	public ChannelOwner() {
	}

	private SlotTable decodeGrid() {
		SlotTable result = new SlotTable(this);

		for (int i = 0; i < getParamCount(); i++) {
			CommandReply reply = getParamObject(i);
			decodeReply(reply, result);
		}

		return result;
	}

	private boolean decodeReply(CommandReply reply, SlotTable grid) {
		if (reply == null) {
			return false;
		}

		String rawCF = reply.processedHex;

		if (rawCF == null) {
			return false;
		}

		if (rawCF.length() < 10) {
			return false;
		}

		// Replies starting with 86 or 06 lose their first eight characters, so the header is read
		// from the first digit that remains.
		if (rawCF.startsWith("86") || rawCF.startsWith("06")) {
			rawCF = rawCF.substring(8, rawCF.length());
		}

		int offset;
		int length;
		int hi;
		int firstSlot;

		try {
			char header = rawCF.charAt(0);

			if ((header == 'C') || (header == 'D')) {
				offset = 0;

				// For a short-form header "C5", 0xC5 ^ 0xC0 gives 5, so the loop below stops at
				// character 12 and reads the three data bytes at characters 6, 8 and 10.
				length = HexUtil.parseHexByte(rawCF.substring(0, 2))
						^ 0xc0;
			} else if ((header == 'E') || (header == 'F')) {
				length = HexUtil.parseHexByte(rawCF.substring(0, 2))
						^ 0xe0;

				// the long form carries one extra header byte
				offset = 2;
			} else {
				return false;
			}

			hi = HexUtil.parseHexByte(rawCF.substring(offset + 2,
					offset + 4));

			firstSlot = HexUtil.parseHexByte(rawCF.substring(offset + 4,
					offset + 6));
		} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
			return false;
		}

		if (!reply.verifyChecksum()) {
			return false;
		}

		if (hi != 0xff) {
			return false;
		}

		int currentSlot = firstSlot;
		for (int i = offset + 6; i < length * 2 + 2; i += 2) {

			// each byte holds four slots, low digit first
			int value = hexValue(rawCF.charAt(i + 1));

			grid.setSlotValue(currentSlot, value & 0x03);
			grid.setSlotValue(currentSlot + 1, (value & 0x0c) >> 2);

			value = hexValue(rawCF.charAt(i));

			grid.setSlotValue(currentSlot + 2, value & 0x03);
			grid.setSlotValue(currentSlot + 3, (value & 0x0c) >> 2);

			currentSlot += 4;
		}

		return true;
	}

	private static int hexValue(char c) {
		if (c > 64) {
			return 10 + c - 'A';
		} else {
			return c - '0';
		}

	}
}
