package unnamed;

import java.util.Objects;

public final class BitArrays {

    /**
     * Takes an array of bits and returns an equivalent array of bytes.
     *
     * @param bits Array of booleans
     * @return Byte array
     */
    public static byte[] bitsToBytes(boolean[] bits) {
        Objects.requireNonNull(bits);
        // The length must be a positive multiple of 8, because each 8 booleans become one byte.
        if (bits.length == 0 || bits.length % Byte.SIZE != 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        byte[] a = new byte[Math.floorDiv(bits.length, Byte.SIZE)];
        // bits[i] goes to bit i%8 of byte i/8, least significant first. For example, {true, false
        // x7} gives 1.
        for (int i = 0; i < bits.length; i++) {
            int k = Math.floorDiv(i, 8);
            int m = Math.floorMod(i, 8);
            int x = bits[i] ? 1 : 0;
            int z = x << m;
            // When bit 7 is set the byte is negative. For example, only bits[7] true gives -128.
            a[k] |= (byte) z;
        }
        return a;
    }

    /**
     * Converts a byte into an array of booleans
     */
    public static boolean[] byteToBits(byte var) {
        boolean[] bits = new boolean[8];
        byte j = 1;
        for (int i = 0; i < 8; i++) {
            // At i = 7, j is -128. Both sides are sign-extended, so the test still holds exactly
            // when bit 7 of var is set.
            bits[i] = ((var & j) == j);
            j = (byte) (j << 1);
        }
        return bits;
    }

    /**
     * Converts an array of bytes to an array of bits
     */
    private static boolean[] bytesToBits(byte[] bytes) {
        Objects.requireNonNull(bytes);
        if (bytes.length == 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        boolean[] x = new boolean[bytes.length << 3];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte fills the 8 slots starting at i*8.
            System.arraycopy(BitArrayUtil.unpackByte(bytes[i]), 0, x, (i << 3), 8);
        }
        return x;
    }

    /**
     * Takes an int and returns an array of 8 booleans
     */
    public static boolean[] intToBits(int var) {
        // Only the low 8 bits count, so 0x1FF gives the same result as 0xFF.
        int x = var & 0xFF; //Truncate the high bits
        boolean[] bits = new boolean[8];
        int j = 1;
        for (int i = 0; i < 8; i++) {
            bits[i] = ((x & j) == j);
            j = j << 1;
        }
        return bits;
    }

    /**
     * Takes an array of 8 bits and returns the corresponding int
     */
    public static int bitsToInt(boolean[] byteAsBits) {
        Objects.requireNonNull(byteAsBits);
        int x = 0;
        for (int i = 0; i < 8; i++) {
            // Exactly the first 8 elements are read, so a shorter array throws.
            x |= ((byteAsBits[i] ? 1 : 0) << i);
        }
        return x;
    }

    /**
     * Takes an int array and returns a bit array
     */
    public static boolean[] intsToBits(int[] var) {
        Objects.requireNonNull(var);
        if (var.length == 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int maxSize = var.length << 3;
        boolean[] bits = new boolean[maxSize];
        for (int i = 0; i < var.length; i++) {
            int x = var[i];
            int y = x & 0xFF;
            // Each int contributes only its low byte.
            System.arraycopy(BitArrayUtil.unpackInt(y), 0, bits, (i << 3), 8);
        }
        return bits;
    }

    public static int[] bitsToInts(boolean[] bits) {
        Objects.requireNonNull(bits);
        if (bits.length == 0 || bits.length % Byte.SIZE != 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // One int is produced per 8 bits, and each int falls in 0..255.
        int[] a = new int[Math.floorDiv(bits.length, Byte.SIZE)];
        for (int i = 0; i < bits.length; i++) {
            int k = Math.floorDiv(i, 8);
            int m = Math.floorMod(i, 8);
            int x = bits[i] ? 1 : 0;
            int z = x << m;
            int l = z & 0xFF;
            a[k] |= l;
        }
        return a;
    }
}
