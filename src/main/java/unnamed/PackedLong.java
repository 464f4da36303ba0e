package unnamed;

import java.math.BigInteger;

/**
 * An unsigned number of a given bit width stored in width/8 bytes, big or little endian, as used by
 * "long" unit parameters.
 */
final class PackedLong {
    /** Width in bits (a multiple of 8). */
    final int width;

    private final boolean bigEndian;

    private BigInteger value = BigInteger.ZERO;

    PackedLong(int width, boolean bigEndian) {
        this.width = width;
        this.bigEndian = bigEndian;
    }

    /**
     * Parses text in the given base; max, when given, is the largest value allowed (else the width
     * sets it).
     *
     * @throws NumberFormatException the text is no number or the value does not fit
     */
    void parse(String text, int base, BigInteger max) {
        BigInteger parsed = new BigInteger(text.trim(), base);
        // Without max, the limit is 2^width - 1. For example, width 16 gives 65535.
        BigInteger limit = (max != null) ? max : BigInteger.ONE.shiftLeft(width).subtract(BigInteger.ONE);
        // Negative values are always rejected, even when max is given.
        if (parsed.signum() < 0 || parsed.compareTo(limit) > 0) {
            throw new NumberFormatException("Value out of range: " + text);
        }
        value = parsed;
    }

    byte[] toBytes() {
        // A width that is not a multiple of 8 loses its remaining bits here.
        int n = width / 8;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            // byteValue keeps the low 8 bits, so i = 0 is the least significant byte. For example,
            // 0x1234 at width 16 gives {12, 34} big endian and {34, 12} little endian.
            byte b = value.shiftRight(8 * i).byteValue();
            out[bigEndian ? n - 1 - i : i] = b;
        }
        return out;
    }

    void fromBytes(byte[] bytes) {
        BigInteger v = BigInteger.ZERO;
        // Uses the array length, not width, so any number of bytes is read.
        int n = bytes.length;
        for (int i = 0; i < n; i++) {
            // Masking with 0xff stops bytes of 0x80 and above from being read as negative.
            int b = bytes[bigEndian ? i : n - 1 - i] & 0xff;
            v = v.shiftLeft(8).or(BigInteger.valueOf(b));
        }
        value = v;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
