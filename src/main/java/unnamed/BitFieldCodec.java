package unnamed;

import java.util.Objects;

public class BitFieldCodec {
    int start;
    int count;
    int length;
    int index;
    boolean enabled = false;
    private UnitProgrammer pp; // unused

    BitFieldCodec(UnitProgrammer pp) {
        super();
    }

    public BitFieldCodec() {}

    /**
     * Returns the value encoded in a bit field.
     * <p>
     * The bits on the interval [start...start+bits) are returned as an int.
     * The maximum width of the bit field is 32 bits.
     * 
     * @param start - index of the least significant bit to read
     * @param bits - number of bits to read
     * @param field - one byte per element
     * @return the field value
     */
    public static int readBits(int start, int bits, int[] field) {
        int value = 0;
        Objects.requireNonNull(field);
        // Widths above 32 are clamped because an int holds 32 bits. A zero or negative width makes
        // the loop read nothing and return 0.
        int limit = Math.min(32, bits);        
        // Bytes needed to cover the field, rounded up. For example, start=4 and bits=12 end at bit
        // 16, needing 2 bytes; start=4 and bits=6 end at bit 10, which also needs 2.
        int required = Math.floorDiv(start+limit, 8);
        if (Math.floorMod(start+limit, 8) != 0) {
            // pad up to next byte
            required++;
        }
        IntNumbers.checkLength(required, field);
        // field storage is in little-endian byte order
        for (int i = start; i < start+limit; i++) {
            // Bit i comes from element i/8 at position i%8 and lands at result bit i-start. Only
            // the low 8 bits of each element are read. A 32-bit read can set the sign bit and give
            // a negative result.
            value = 
                value |
                (((field[Math.floorDiv(i, 8)] >> Math.floorMod(i, 8) & 1) << (i-start)))
            ;
        }
        return value;
    }

    /**
     * Returns the value of a bit field whose first bit is at bit offset
     * (byteOffset*8)+bitOffset.
     */
    public static int readBitsAtOffset(int byteOffset, int bitOffset, int bits, int[] field) {
        // For example, byteOffset=2 and bitOffset=3 give start=19. The rest repeats readBits.
        int start = (byteOffset<<3)+bitOffset;
        int value = 0;
        Objects.requireNonNull(field);
        int limit = Math.min(32, bits);        
        int required = Math.floorDiv(start+limit, 8);
        if (Math.floorMod(start+limit, 8) != 0) {
            // pad up to next byte
            required++;
        }
        IntNumbers.checkLength(required, field);
        // field storage is in little-endian byte order
        for (int i = start; i < start+limit; i++) {
            value = 
                value |
                (((field[Math.floorDiv(i, 8)] >> Math.floorMod(i, 8) & 1) << (i-start)))
            ;
        }
        return value;
    }

    /**
     * Reads a single bit from a byte array.
     * 
     * @param bit - index of the bit to read
     * @param field - one byte per element
     * @return true if the bit is set
     */
    public static boolean readBit(int bit, int[] field) {
        Objects.requireNonNull(field);
        int offset = Math.floorDiv(bit, 8);
        IntNumbers.checkLength(offset, field);
        if (((field[Math.floorDiv(bit, 8)] >> Math.floorMod(bit, 8) & 1) == 1)) return true;
        return false;
    }

    /**
     * Reads the single bit located 32 bits after the given bit index.
     * 
     * @param start - not used
     * @param bit - index of the bit, counted from bit 32
     * @param field - one byte per element
     * @return true if the bit is set
     */
    public static boolean readHighBit(int start, int bit, int[] field) {
        // Shifted past the first 32 bits; for example, bit 3 reads absolute bit 35, which is bit 3
        // of element 4.
        int bit_ = bit+32;
        Objects.requireNonNull(field);
        int offset = Math.floorDiv(bit_, 8);
        IntNumbers.checkLength(offset, field);
        if (((field[Math.floorDiv(bit_, 8)] >> Math.floorMod(bit_, 8) & 1) == 1)) return true;
        return false;
    }

    public static boolean isBitSet(int value, int bit) {
        // Java masks int shift counts to 5 bits, so without this check a bit of 32 would test bit
        // 0.
        if (bit < 0 || bit > 31) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int mask = 1 << bit;
        if ((value & mask) == mask) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isLongBitSet(long value, int bit) {
        // Long shift counts are masked to 6 bits, hence the 0..63 limit.
        if (bit < 0 || bit > 63) {
            throw new ArrayIndexOutOfBoundsException();
        }
        long mask = 1L << bit;
        if ((value & mask) == mask) {
            return true;
        } else {
            return false;
        }
    }

    public static int bitFlag(boolean b, int bit) {
        // Same 0..31 guard as isBitSet, so an out-of-range bit cannot wrap to a low bit.
        if (bit < 0 || bit > 31) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int mask = 1 << bit;
        if (b) {
            return mask;
        }
        return 0;
    }

}
