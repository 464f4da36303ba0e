package unnamed;

/**
 * Base64 block coding for the Base64 streams (file upload/download): three bytes to four
 * characters and back. In the decode table -5 marks white space, -1 the '=' padding and -9 a
 * character that is not Base64.
 */
final class Base64 {
    /**
     * A character's index is its 6-bit value: 'A' is 0 and '/' is 63.
     */
    private static final byte[] ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    /**
     * The table is indexed by 7-bit character codes, and callers mask each byte with 0x7f before
     * looking it up.
     */
    static final byte[] DECODABET = new byte[128];
    static final byte[] decodeTable = DECODABET;

    static {
        // Every entry starts as not Base64 (-9), and only then do the alphabet, the white space
        // and '=' overwrite their own entries.
        java.util.Arrays.fill(DECODABET, (byte) -9);
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODABET[ALPHABET[i]] = (byte) i;
        }
        DECODABET[' '] = -5;
        DECODABET['\t'] = -5;
        DECODABET['\n'] = -5;
        DECODABET['\r'] = -5;
        DECODABET['\f'] = -5;
        DECODABET['='] = -1;
    }

    private Base64() {
    }

    /**
     * Encodes the first numSigBytes (1 to 3) bytes of src from srcOff into four characters at
     * destOff, padding with '='; returns dest.
     */
    static byte[] encodeBlock(byte[] src, int srcOff, int numSigBytes, byte[] dest, int destOff) {
        // With bytes 'M','a','n' this gives 0x4D616E, which encodes to "TWFu". A single byte 'M'
        // gives "TQ==".
        int in = (numSigBytes > 0 ? (src[srcOff] & 0xff) << 16 : 0)
               | (numSigBytes > 1 ? (src[srcOff + 1] & 0xff) << 8 : 0)
               | (numSigBytes > 2 ? (src[srcOff + 2] & 0xff) : 0);
        dest[destOff] = ALPHABET[(in >>> 18) & 0x3f];
        dest[destOff + 1] = ALPHABET[(in >>> 12) & 0x3f];
        dest[destOff + 2] = numSigBytes > 1 ? ALPHABET[(in >>> 6) & 0x3f] : (byte) '=';
        dest[destOff + 3] = numSigBytes > 2 ? ALPHABET[in & 0x3f] : (byte) '=';
        return dest;
    }

    static byte[] encode3to4(byte[] b4, byte[] threeBytes, int numSigBytes) {
        return encodeBlock(threeBytes, 0, numSigBytes, b4, 0);
    }

    /**
     * Decodes four characters of src from srcOff into dest at destOff; returns the number of
     * bytes written (1 to 3), or 0 when the block is not valid Base64.
     */
    static int decodeBlock(byte[] src, int srcOff, byte[] dest, int destOff) {
        int[] v = new int[4];
        for (int i = 0; i < 4; i++) {
            v[i] = DECODABET[src[srcOff + i] & 0x7f];
        }
        // The first two characters must be alphabet values. Padding or white space there gives 0.
        if (v[0] < 0 || v[1] < 0) {
            return 0;
        }
        int out = (v[0] << 18) | (v[1] << 12);
        // Two characters carry 12 bits, and only the top 8 make a byte: "TQ==" gives 'M'.
        dest[destOff] = (byte) (out >>> 16);
        // Padding in the third place ends the block, and the fourth character is not checked.
        if (v[2] == -1) {
            return 1;
        }
        if (v[2] < 0) {
            return 0;
        }
        out |= v[2] << 6;
        dest[destOff + 1] = (byte) (out >>> 8);
        if (v[3] == -1) {
            return 2;
        }
        if (v[3] < 0) {
            return 0;
        }
        out |= v[3];
        dest[destOff + 2] = (byte) out;
        return 3;
    }

    static int decode4to3(byte[] src, int srcOff, byte[] dest, int destOff) {
        return decodeBlock(src, srcOff, dest, destOff);
    }
}
