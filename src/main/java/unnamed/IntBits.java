package unnamed;

import java.util.Objects;

public final class IntBits {

    /**
     * Return up to 32 bits starting at the given bit offset of an int array
     * holding one byte per element
     */

    public static int readBits(int offset, int length, int[] ints) {
        Objects.requireNonNull(ints);
        // At most 32 bits are read because the result is an int.
        int bitCount = Math.min(32, length);
        // byteCount is the number of elements covering bits up to offset+bitCount, rounded up. For
        // example, offset 5 and length 10 end at bit 15, so 2 elements are needed.
        int byteCount = Math.floorDiv(offset + bitCount, 8);
        if (Math.floorMod(offset + bitCount, 8) != 0) {
            byteCount++;
        }
        PatchInstaller.requireLength(byteCount, ints);
        int result = 0;
        for (int j = offset; j < offset + bitCount; j++) {
            // Bits are least significant first within each element. Bit j is bit j%8 of ints[j/8]
            // and lands at result bit j-offset. For example, offset 6 with ints[0] = 0xC0 gives 3.
            result |= ((ints[Math.floorDiv(j, 8)] >> (Math.floorMod(j, 8)) & 1) << (j - offset));
        }
        return result;
    }

    /**
     * Return a range of bits specified by a byte offset and a bit offset within the byte
     */
    public static int readBitsAtByte(int byteOffset, int bitOffset, int length, int[] ints) {
        // The offset is in bits. For example, byte 2, bit 3 is bit 19.
        int offset = (byteOffset << 3) + bitOffset;
        Objects.requireNonNull(ints);
        int bitCount = Math.min(32, length);
        int byteCount = Math.floorDiv(offset + bitCount, 8);
        if (Math.floorMod(offset + bitCount, 8) != 0) {
            byteCount++;
        }
        PatchInstaller.requireLength(byteCount, ints);
        int result = 0;
        for (int j = offset; j < offset + bitCount; j++) {
            result |= ((ints[Math.floorDiv(j, 8)] >> (Math.floorMod(j, 8)) & 1) << (j - offset));
        }
        return result;
    }

    /**
     * Return the specified bit from array
     */
    public static boolean getBit(int offset, int[] array) {
        Objects.requireNonNull(array);
        int index = Math.floorDiv(offset, 8);
        PatchInstaller.requireLength(index, array);
        int bit = (array[Math.floorDiv(offset, 8)] >> Math.floorMod(offset, 8) & 1);
        if (bit == 1) {
            return true;
        }
        return false;
    }

    /**
     * Return the bit at the given offset plus 32, i.e. counted past the first 32 bits
     * of the array. The first argument is not used.
     */
    public static boolean getBitAfterWord(int start, int offset, int[] array) {
        // Adding 32 skips the first four elements, which hold 8 bits each.
        int relativeIndex = offset + 32;
        Objects.requireNonNull(array);
        int index = Math.floorDiv(relativeIndex, 8);
        PatchInstaller.requireLength(index, array);
        int bit = (array[Math.floorDiv(relativeIndex, 8)] >> Math.floorMod(relativeIndex, 8) & 1);
        if (bit == 1) {
            return true;
        }
        return false;
    }

    public static boolean isBitSet(int byte32, int bitNum) {
        if (bitNum < 0 || bitNum > 31) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // bitNum 31 gives the mask Integer.MIN_VALUE, and the comparison still holds for it.
        int mask = 1 << bitNum;
        if ((byte32 & mask) == mask) {
            return true;
        }
        return false;
    }

    private static boolean isLongBitSet(long byte64, int bitNum) {
        if (bitNum < 0 || bitNum > 63) {
            throw new ArrayIndexOutOfBoundsException();
        }
        long mask = 1L << bitNum;
        if ((byte64 & mask) == mask) {
            return true;
        }
        return false;
    }

    /**
     * This function accepts a bool as a "switch" and a bit number, and returns 0 if the
     * switch is false, else a mask where the specified bit is the only bit that is nonzero
     */
    public static int toBitMask(boolean bit, int number) {
        if (number < 0 || number > 31) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (!bit) {
            return 0;
        }
        // For example, number 3 gives the mask 8.
        return 1 << number;
    }
}
