package unnamed;

/**
 A serial number made of a 20-bit upper part and a 12-bit lower part.
 An unparseable value leaves the serial number unset.
 */
public final class CBusSerial {
    /**
     * unpack masks its input and never throws, so the reset branch cannot run.
     */
    private CBusSerial(long packed) {
        try {
            unpack(packed);
        } catch (NumberFormatException ignore) {
            reset();
        }
    }
    public CBusSerial(String hexOrDotted, byte unused) {
        try {
            // Exactly eight hex digits are required; a wrong length, bad digit or null input... a
            // null input throws past this catch.
            if (hexOrDotted.length() < 8) {
                throw new NumberFormatException("Too short for serial number");
            } else if (hexOrDotted.length() > 8) {
                throw new NumberFormatException("Too long for serial number");
            }
            unpack(Long.parseLong(hexOrDotted, 16));
        } catch (NumberFormatException ignore) {
            reset();
        }
    }
    public CBusSerial(String dotted) {
        try {
            // A value shorter than three characters, e.g. "1.", cannot hold both parts and is
            // treated as unset.
            if (dotted == null || dotted.length() < 3) {
                throw new NumberFormatException("string too short for serial number");
            }
            int dot;
            if ((dot = dotted.indexOf('.')) >= 0) {
                // OK, it looks like a dotted serial number so process it
                long upper = Long.parseLong(dotted.substring(0, dot));
                long lower = Long.parseLong(dotted.substring(dot + 1));
                // Each part must fit its field: the upper part 0 to 1048575 (20 bits), the lower
                // part 0 to 4095 (12 bits).
                if ((lower < 0) || (lower > 0xFFF) || (upper < 0) || (upper > 0xFFFFF)) {
                    throw new NumberFormatException("Bad format for serial number, part too large");
                }
                upperPart = upper;
                lowerPart = lower;
            } else {
                throw new NumberFormatException("Bad format for serial number");
            }
        } catch (NumberFormatException ignore) {
            reset();
        }
    }
    /**
     Pack the single number representing this value.
     */
    private long packedValue() {
        // The upper part moves above the 12 low bits; e.g. 1.2 packs to 4096 + 2 = 4098, which is
        // hex 00001002.
        return ((upperPart << 12) & ~0xFFF) + (lowerPart & 0xFFF);
    }
    /**
     * The upper and lower parts in decimal, separated by a dot.
     */
    public final String toDottedString() {
        return Long.toString(upperPart) + '.' + Long.toString(lowerPart);
    }
    @Override
    public final String toString() {
        return toDottedString();
    }
    /**
     * The packed value as eight upper-case hex digits.
     */
    public final String toHexString() {
        String hex = Long.toHexString(packedValue()).toUpperCase();
        // Pads on the left so the result always has eight digits, the same length the hex
        // constructor requires.
        while (hex.length() < 8) {
            hex = "0" + hex;
        }
        return hex;
    }
    /**
     @param packed the long value to split across two parts
     */
    private void unpack(long packed) {
        lowerPart = packed & 0xFFF;  // lower is the low bits
        // Only 20 bits are kept above the low 12, so any bits above bit 31 are dropped.
        upperPart = (packed >> 12) & 0xFFFFF;
    }
    private void parseHex(String hex) {
        if (hex.length() < 8) {
            throw new NumberFormatException("Too short for serial number");
        } else if (hex.length() > 8) {
            throw new NumberFormatException("Too long for serial number");
        }
        unpack(Long.parseLong(hex, 16));
    }
    private void parseDotted(String dotted) {
        if (dotted != null && dotted.length() >= 3) {
            int dot;
            if ((dot = dotted.indexOf('.')) >= 0) {
                // OK, it looks like a dotted serial number so process it
                long upper = Long.parseLong(dotted.substring(0, dot));
                long lower = Long.parseLong(dotted.substring(dot + 1));
                if ((lower < 0) || (lower > 0xFFF) || (upper < 0) || (upper > 0xFFFFF)) {
                    throw new NumberFormatException("Bad format for serial number, part too large");
                }
                upperPart = upper;
                lowerPart = lower;
            } else {
                throw new NumberFormatException("Bad format for serial number");
            }
        } else {
            throw new NumberFormatException("string too short for serial number");
        }
    }
    /**
     Return true if the serial number is unset.
     */
    public final boolean isUnset() {
        // All bits set in both parts is the marker for unset, so the serial FFFFF.FFF is reported
        // as unset.
        return ((upperPart == 0xFFFFF) && (lowerPart == 0xFFF));
    }
    private void reset() {
        lowerPart = 0xFFF;
        upperPart = 0xFFFFF;
    }
    /**
     The upper 20 bits.
     */
    public long upperPart = 0xFFFFF;
    /**
     The lower 12 bits.
     */
    public long lowerPart = 0xFFF;
}
