/*
 * Parses and rebuilds a hex-encoded address: the first two hex characters are a header byte that
 * holds a type and a byte count, and the hex after it splits into a value and a rest. The header
 * layout depends on bit 7. When it is set, the type is bits 5 to 6 and the length is bits 0 to 4;
 * otherwise the type is bits 3 to 6 and the length is bits 0 to 2. For example, "1AABCDEF" gives
 * header 0x1A, which is not extended, with type 3, length 2, value "ABCD" and rest "EF". toString
 * rebuilds the header from the stored fields and appends the value.
 */
package unnamed;

public final class ByteAddress {

	private boolean extended = false;
	private int type = 0;
	private int length = 0;

	private String value = "";
	private String data = "";

	public ByteAddress() {
	}

	/**
	 * Returns false when the input is shorter than two characters or when parseHexByte throws the
	 * NumberFormatException caught here, and leaves the fields unchanged in both cases.
	 */
	public final boolean parse(String addressHex) {
		int firstByte = 0;
		try {
			firstByte = AbstractCommand.parseHexByte(addressHex.substring(0, 2));
		} catch (StringIndexOutOfBoundsException e) {
			return false;
		} catch (NumberFormatException e) {
			return false;
		}
		// Everything after the header goes to setFields, and allowRest lets trailing hex beyond
		// the value become the rest.
		return setFields(firstByte, addressHex.substring(2, addressHex.length()), true);
	}

	private boolean initFrom(int byte0, String value) {
		return setFields(byte0, value, false);
	}

	private boolean setFields(int byte0, String value, boolean allowRest) {
		boolean extended;
		int type, length;

		if (extended = (byte0 & 0x80) != 0) {
			type = byte0 >> 5 & 0x3;
			length = byte0 & 0x1F;
		} else {
			type = byte0 >> 3 & 0xF;
			length = byte0 & 0x7;
		}

		// length << 1 is the number of hex characters the value needs, two per byte, so a length
		// of 2 needs at least 4 characters.
		if (length << 1 > value.length())
			return false;
		// without allowRest the value must hold exactly length bytes
		if (!allowRest & length << 1 < value.length())
			return false;

		// The fields are assigned only after both checks pass, so a rejected input keeps the
		// previous state.
		this.extended = extended;
		this.type = type;
		this.length = length;
		this.value = value.substring(0, length << 1);
		this.data = value.substring(length << 1, value.length());

		return true;
	}

	@Override
	public final String toString() {
		return encodeHeader() + value;
	}

	private String encodeHeader() {
		int b0;
		if (extended) {
			// The masks keep each field within its bit range, so an out-of-range value cannot
			// spill into the neighbouring bits.
			b0 = 0x80 | (type & 0x3) << 5 | length & 0x1F;
		} else {
			b0 = (type & 0xF) << 3 | length & 0x7;
		}
		return AbstractCommand.toHexPadded(b0, 1);
	}

	public final boolean isExtended() {
		return extended;
	}

	public final int getType() {
		return type;
	}

	public final int getLength() {
		return length;
	}

	/**
	 * Returns the header byte as a number, rebuilt from the fields and parsed back, for example
	 * 0x1A for the sample above.
	 */
	public final int getValue() {
		return AbstractCommand.parseHexByte(encodeHeader());
	}

	public final String getData() {
		return value;
	}

	public final String getRest() {
		return data;
	}

	private String getHexPair(int index) {
		return value.substring(index << 1, (index << 1) + 2);
	}

	public final int getValueAt(int index) {
		return AbstractCommand.parseHexByte(value.substring(index << 1, (index << 1) + 2));
	}

}
