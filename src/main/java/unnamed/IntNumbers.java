package unnamed;

import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;

/**
 *  A number is an array, a byte is the smallest unit. int is the int as a byte type
 */
public final class IntNumbers {

    /**
     * Checks that the array holds at least the given number of elements and returns it
     */
    public static int[] checkLength(int bitsNeeded, int[] ints) {
        // Compares the element count of ints with the given number.
        if (ints.length < bitsNeeded) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return ints;
    }

    /**
     * @see java.nio.ByteOrder
     */
    private static long readLong(boolean order, int start, int n, int[] bytes) {
        Objects.requireNonNull(bytes);
        int lngth = Math.min(8, n);
        int[] b = Arrays.copyOfRange(bytes, start, start + lngth);
        PatchInstaller.requireLength(lngth, b);
        // When order is true the copied bytes are reversed, so the first element becomes the most
        // significant.
        if (order) {
            ArrayUtils.reverse(b); //reflects the byte order information
        }
        long ret = 0;

        for (int i = 0; i < lngth; i++) {
            // Elements are added without masking, so each must be in 0..255 for the result to
            // equal the byte-wise value.
            ret += ((long) b[i] << (i << 3));   //takes "long" two's complement to "long" two's complement
        }
        return ret;
    }

    /**
     * @see java.nio.ByteOrder
     */
    public static int readInt(boolean order, int start, int n, int[] bytes) {
        Objects.requireNonNull(bytes);
        int lngth = Math.min(4, n);
        PatchInstaller.requireLength(lngth, bytes);
        // copyOfRange pads with zeros when start+lngth runs past the array.
        int[] b = Arrays.copyOfRange(bytes, start, start + lngth);
        if (order) {
            ArrayUtils.reverse(b); //reflects the byte order information
        }
        int ret = 0;

        for (int i = 0; i < lngth; i++) {
            ret += ((int) b[i] << (i << 3));  //takes "int" two's complement to signed "int"
        }
        return ret;
    }

    /**Always little-endian
     */
    public static int[] intToBytes(int source, int type, boolean order) {
        // type is the number of output bytes, 0 to 4. A type of 0 gives an empty array.
        if (type < 0 || type > Integer.BYTES) {
            throw new IllegalArgumentException();
        }
        int[] bytes = new int[type];

        // For example, 0x12345678 with type 4 gives {0x78, 0x56, 0x34, 0x12}.
        for (int i = 0; i < type; i++) {
            //At each iteration i, equivalent to x >> (0, 8, 16, 24)
            bytes[i] = ((source >> (i << 3)) & 0xFF);
        }
        return bytes;
    }

    /**
     * Check to make sure there is a non-zero number of contiguous elements starting from the
     * specified index in the specified array.
     */

    public static void checkRange(int[] b, int offset, int len) {
        Objects.requireNonNull(b);
        if (len <= 0) {
            throw new IllegalArgumentException("non-zero size required");
        }
        if (b.length <= 0) {
            throw new IllegalArgumentException("non-zero length required");
        }
        if (offset < 0) {
            throw new IllegalArgumentException("non-negative offset required");
        }
        // The range from offset to offset+len must lie inside b.
        if (b.length < len || offset + len > b.length) {
            throw new IndexOutOfBoundsException("offset+length out of bounds");
        }
    }
}
