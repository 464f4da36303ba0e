package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ByteNumbers {
    /**
     * Checks that the array holds at least newLength elements and returns it
     */
    public static byte[] ensureLength(int newLength, byte[] bytes) {
        // A null array throws NullPointerException here.
        if (bytes.length < newLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return bytes;
    }

    /**
     * @see java.nio.ByteOrder
     */
    public static long readLong(boolean order, int start, int n, byte[] bytes) {
        Objects.requireNonNull(bytes);
        int length = Math.min(8, n);
        // copyOfRange pads with zeros when start+length runs past the array, and throws when start
        // is past the end.
        byte[] b = Arrays.copyOfRange(bytes, start, start + length);
        ensureLength(length, b);
        long ret = 0;

        for (int i = 0; i < length; i++) {
            // The result is little-endian: b[0] is the lowest byte. For example, {0x01, 0x02}
            // gives 513.
            ret += (Byte.toUnsignedLong(b[i]) << (i << 3));   //takes "long" two's complement to "long" two's complement
        }
        return ret;
    }

    /**
     * @see java.nio.ByteOrder
     */
    public static int readInt(boolean order, int start, int n, byte[] bytes) {
        Objects.requireNonNull(bytes);
        int length = Math.min(4, n);
        ensureLength(length, bytes);
        byte[] b = Arrays.copyOfRange(bytes, start, start + length);
        int ret = 0;

        for (int i = 0; i < length; i++) {
            // Bytes are taken as unsigned before shifting.
            ret += (Byte.toUnsignedInt(b[i]) << (i << 3));  //takes "int" two's complement to signed "int"
        }
        return ret;
    }

    /**
     * Constructs a two-byte little-endian array from the low bytes of a source integer
     */
    public static byte[] shortToBytes(int source, int type, boolean order) {
        byte[] bytes = new byte[2];

        for (int i = 0; i < 2; i++) {
            // Low byte first. For example, 0x1234 gives {0x34, 0x12}.
            bytes[i] = ((byte) (source >> (i << 3)));
        }
        return bytes;
    }
}
