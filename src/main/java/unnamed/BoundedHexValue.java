package unnamed;

import com.brinono.cgate.cbus.pp.PPException;

import java.math.BigInteger;

/**
 * Represents bounded hex values.
 */
public final class BoundedHexValue {

    /** Internal value implementation */
    private BigInteger value;

    /**
     * Signed values are kept MSB first in byte arrays and unsigned values LSB first; see toBytes
     * and setBytes.
     */
    private boolean    signed   = false;
    int                bitWidth = 32;

    public BoundedHexValue(int bitWidth, boolean isSigned) {
        signed = isSigned;
        this.bitWidth = bitWidth;
    }

    /** Parses a decimal, "0b" binary, or "0x" / "$" hex string */
    public final void parse(String input, int defaultRadix, BigInteger defaultVal) {

        if (input == null) {
            value = null;
            return;
        }
        // Lower-casing lets "0X" and "0B" prefixes and upper-case hex digits parse.
        String data = input.toLowerCase();
        int radix = 10;
        int offset = 0;

        if (data.startsWith("0b")) {
            radix = 2;
            offset = 2;
        } else if (data.startsWith("0x")) {
            radix = 16;
            offset = 2;
        } else if (data.startsWith("$")) {
            radix = 16;
            offset = 1;
        }
        // defaultRadix and defaultVal are ignored; input with no prefix is always decimal, e.g.
        // "$1f" gives 31 and "31" gives 31.
        value = new BigInteger(data.substring(offset, data.length()), radix);
    }

    public final String toString() {

        // An unset value prints as "0x0", the same text as an explicit zero.
        if (value == null)
            return "0x0";
        else
            return "0x" + value.toString(16);
    }

    public final byte[] toBytes() {

        if (value == null)
            return null;

        // Get data, and return appropriate format
        int i;
        // bitWidth is assumed to be a multiple of 8; the remainder is dropped, so a width of 12
        // gives one byte.
        byte bytes[] = new byte[bitWidth / 8];
        // toByteArray is big-endian, minimal and two's complement, so it may be shorter than
        // bitWidth/8 or carry an extra sign byte.
        byte data[] = value.toByteArray();

        // Remember the sign, used to pad the remaining bytes
        int negative = (value.compareTo(BigInteger.ZERO) < 0 ? 1 : 0);

        if (signed) {

            // Return an array with MSB at [0]...
            for (i = 0; i < (bitWidth / 8); i++) {

                // Padding is added before the significant bytes, e.g. 0x1234 at width 32 gives
                // {00,00,12,34}; any bytes beyond the width are dropped.
                int j = data.length - (bitWidth / 8) + i;
                if (j >= 0)
                    bytes[i] = data[j];
                else if (negative != 0)
                    bytes[i] = (byte) -1;
                else
                    bytes[i] = 0;
            }
        } else {

            // Return an array with LSB at [0]...
            for (i = 0; i < bytes.length; i++) {

                // Reversed order, e.g. 0x1234 at width 32 gives {34,12,00,00}; any bytes beyond
                // the width are dropped.
                if (i < data.length)
                    bytes[i] = data[(data.length) - i - 1];
                else if (negative != 0)
                    bytes[i] = (byte) -1;
                else
                    bytes[i] = 0;
            }
        }
        return bytes;
    }

    public final void setBytes(byte[] data) throws PPException {

        // The array length must equal bitWidth/8 exactly, or the call fails.
        if (data.length != (bitWidth / 8)) {
            throw new PPException("Parameter out of range");
        }
        if (signed) {
            // The bytes are read as a two's complement value when signed is set.
            value = new BigInteger(data);
        } else {

            // Need to reverse the data
            byte[] bigEndian = new byte[bitWidth / 8];

            for (int i = 0; i < (bitWidth / 8); i++)
                bigEndian[i] = data[(bitWidth / 8) - i - 1];

            value = new BigInteger(1, bigEndian);
        }
    }

    public final int getByteCount() {

        return (bitWidth / 8);
    }

    /** Check the value against the limits, clamping it to them if quantise is set */
    private boolean inRange(String minVal, String maxVal, boolean quantise) {

        // With no value set, the check always reports true.
        if (value != null) {
            BoundedHexValue lowLimit = new BoundedHexValue(bitWidth, signed);
            // A null limit leaves min unset, so that bound is skipped.
            lowLimit.parse(minVal, 10, null);

            BigInteger min = lowLimit.getValue();

            if ((min != null) && (value.compareTo(min) < 0)) {

                if (quantise) {
                    value = min;
                }

                // Returns false even after clamping; the caller learns the input was out of range.
                return false;
            }
            BoundedHexValue hiLimit = new BoundedHexValue(bitWidth, signed);
            hiLimit.parse(maxVal, 10, null);

            BigInteger max = hiLimit.getValue();

            if ((max != null) && (value.compareTo(max) > 0)) {

                if (quantise) {
                    value = max;
                }

                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    private boolean isSet() {

        if (value != null) {
            return true;
        } else {
            return false;
        }
    }

    private BigInteger getValue() {

        return value;
    }
}
