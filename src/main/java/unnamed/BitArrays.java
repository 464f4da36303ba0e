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
        byte[] bytes = new byte[Math.floorDiv(bits.length, Byte.SIZE)];
        // bits[i] goes to bit i%8 of byte i/8, least significant first. For example, {true, false
        // x7} gives 1.
        for (int i = 0; i < bits.length; i++) {
            int byteIndex = Math.floorDiv(i, 8);
            int bitIndex = Math.floorMod(i, 8);
            int bit = bits[i] ? 1 : 0;
            int shiftedBit = bit << bitIndex;
            // When bit 7 is set the byte is negative. For example, only bits[7] true gives -128.
            bytes[byteIndex] |= (byte) shiftedBit;
        }
        return bytes;
    }

    /**
     * Converts a byte into an array of booleans
     */
    public static boolean[] byteToBits(byte value) {
        boolean[] bits = new boolean[8];
        byte mask = 1;
        for (int i = 0; i < 8; i++) {
            // At i = 7, mask is -128. Both sides are sign-extended, so the test still holds exactly
            // when bit 7 of value is set.
            bits[i] = ((value & mask) == mask);
            mask = (byte) (mask << 1);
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
        boolean[] bits = new boolean[bytes.length << 3];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte fills the 8 slots starting at i*8.
            System.arraycopy(BitArrayUtil.unpackByte(bytes[i]), 0, bits, (i << 3), 8);
        }
        return bits;
    }

    /**
     * Takes an int and returns an array of 8 booleans
     */
    public static boolean[] intToBits(int value) {
        // Only the low 8 bits count, so 0x1FF gives the same result as 0xFF.
        int lowByte = value & 0xFF; //Truncate the high bits
        boolean[] bits = new boolean[8];
        int mask = 1;
        for (int i = 0; i < 8; i++) {
            bits[i] = ((lowByte & mask) == mask);
            mask = mask << 1;
        }
        return bits;
    }

    /**
     * Takes an array of 8 bits and returns the corresponding int
     */
    public static int bitsToInt(boolean[] byteAsBits) {
        Objects.requireNonNull(byteAsBits);
        int value = 0;
        for (int i = 0; i < 8; i++) {
            // Exactly the first 8 elements are read, so a shorter array throws.
            value |= ((byteAsBits[i] ? 1 : 0) << i);
        }
        return value;
    }

    /**
     * Takes an int array and returns a bit array
     */
    public static boolean[] intsToBits(int[] values) {
        Objects.requireNonNull(values);
        if (values.length == 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int maxSize = values.length << 3;
        boolean[] bits = new boolean[maxSize];
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            int lowByte = value & 0xFF;
            // Each int contributes only its low byte.
            System.arraycopy(BitArrayUtil.unpackInt(lowByte), 0, bits, (i << 3), 8);
        }
        return bits;
    }

    public static int[] bitsToInts(boolean[] bits) {
        Objects.requireNonNull(bits);
        if (bits.length == 0 || bits.length % Byte.SIZE != 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // One int is produced per 8 bits, and each int falls in 0..255.
        int[] ints = new int[Math.floorDiv(bits.length, Byte.SIZE)];
        for (int i = 0; i < bits.length; i++) {
            int byteIndex = Math.floorDiv(i, 8);
            int bitIndex = Math.floorMod(i, 8);
            int bit = bits[i] ? 1 : 0;
            int shiftedBit = bit << bitIndex;
            int lowByte = shiftedBit & 0xFF;
            ints[byteIndex] |= lowByte;
        }
        return ints;
    }
}
