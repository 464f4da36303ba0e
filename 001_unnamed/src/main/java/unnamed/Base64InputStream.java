package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link java.io.FilterInputStream FilterInputStream} you can directly
 * read base64 data from, decoding it as it reads.
 */
public final class Base64InputStream extends FilterInputStream {

    /**
     * true -->  we're encoding.
     * false --> we're decoding.
     */
    private boolean encode;

    /** Current position in the buffer */
    private int pos;

    /**
     * Buffer holding data we're encoding
     */
    private byte[] buffer;

    /**
     * Buffer length
     */
    private int bufferLength;

    /**
     * Number bytes in the buffer
     */
    private int numBytes;

    /**
     * Number of column on a line
     */
    private int lineLength;

    /**
     * true-->we always break lines
     * false --> we never break lines
     */
    private boolean breakLines;

    private Base64InputStream(InputStream in) {
        this(in, 0);
    }

    /**
     * <p>
     * Constructs a {@link Base64InputStream} in either ENCODE or DECODE mode.
     * </p>
     * <p>
     * Valid options:
     * </p>
     * <pre>
     *   ENCODE or DECODE: Encode or Decode as data is read.
     *     DONT_BREAK_LINES: don't break lines at 76 characters
     *                       (only meaningful when encoding)
     * </pre>
     *
     * @param in the {@link java.io.InputStream InputStream} from which to read data.
     * @param options Specified options
     */
    public Base64InputStream(InputStream in, int options) {
        super(in);
        // Bit 8 turns line breaking off and bit 1 selects encoding. Any other option bits are
        // ignored, so options 0 means decode.
        this.breakLines = (options & 8) != 8;
        this.encode = (options & 1) == 1;
        // Three raw bytes become four base64 characters. The buffer therefore holds the 4
        // characters being handed out when encoding, or the 3 decoded bytes when decoding.
        this.bufferLength = encode ? 4 : 3;
        this.buffer = new byte[bufferLength];
        // A negative pos means the buffer is empty and the next read must refill it.
        this.pos = -1;
        this.lineLength = 0;
    }

    /**
     * Reads enough of the input stream to convert to/from Base64 and returns
     * the next byte.
     *
     * @return next byte
     * @throws java.io.IOException if decoding base64, padded data is improperly
     */
    @Override
    public final int read() throws IOException {
        // Do we need to get data?
        if (this.pos < 0) {
            if (this.encode) {
                byte[] b3 = new byte[3];
                int numBinaryBytes = 0;
                // At end of stream the remaining slots of b3 stay zero. Only numBinaryBytes real
                // bytes are passed to encode3to4, so a final group of 1 or 2 bytes is still
                // encoded.
                for (int i = 0; i < 3; i++) {
                    try {
                        int b = in.read();

                        // If end of stream, b is -1.
                        if (b >= 0) {
                            b3[i] = (byte) b;
                            numBinaryBytes++;
                        } // end if: not end of stream
                    } // end try: read
                    catch (IOException e) {
                        // Only a problem if we got no data at all.
                        if (i == 0) {
                            throw e;
                        }
                    } // end catch
                } // end for: each needed input byte

                if (numBinaryBytes > 0) {
                    Base64Codec.encode3to4(b3, 0, numBinaryBytes, buffer, 0);
                    this.pos = 0;
                    // An encoded group is always 4 characters, even when it came from fewer than 3
                    // input bytes.
                    this.numBytes = 4;
                } // end if: got data
                else {
                    return -1;
                }
            } // end if: encoding
            // Else decoding
            else {
                byte[] b4 = new byte[4];
                int i = 0;
                for (i = 0; i < 4; i++) {
                    // Read four "meaningful" bytes:
                    int b = 0;
                    // Input bytes whose decodeTable entry is -5 or lower are skipped and never
                    // count toward the four. The & 0x7f keeps the index within 0..127.
                    do {
                        b = in.read();
                    } while (b >= 0 && Base64Codec.decodeTable[b & 0x7f] <= -5);

                    if (b < 0) {
                        break; // Reads a -1 if end of stream
                    }
                    b4[i] = (byte) b;
                } // end for: each needed input byte

                // Only a complete group of four is decoded. decode4to3 may report fewer than 3
                // bytes for a padded group.
                if (i == 4) {
                    this.numBytes = Base64Codec.decode4to3(b4, 0, buffer, 0);
                    this.pos = 0;
                } // end if: got four characters
                else {
                    // Zero characters means a clean end of stream. One to three characters means a
                    // truncated group, which is an error.
                    if (i == 0) {
                        return -1;
                    } else {
                        // Must have broken out from above.
                        throw new IOException("Improperly padded Base64 input.");
                    }
                } // end else
            } // end else: decode
        } // end else: get data

        // Got data?
        if (this.pos >= 0) {
            // End of relevant data?
            if (this.pos >= this.numBytes) {
                // After a short decoded group, pos stops at numBytes below bufferLength and is
                // never reset to -1. Every later read then returns -1.
                return -1;
            }


            // After 76 output characters a newline is returned in place of a buffer byte. pos does
            // not move, so that byte comes on the next call.
            if (this.encode && this.breakLines && lineLength >= 76) {
                lineLength = 0;
                return '\n';
            } // end if
            else {
                lineLength++;        // This isn't important when decoding
                // but throwing an extra "if" seems
                // just as wasteful.

                int b = buffer[this.pos++];

                // The buffer has been used up, so the next call refills it.
                if (this.pos >= bufferLength) {
                    this.pos = -1;
                }

                // This is how you "cast" a byte that's
                // intended to be unsigned.
                return b & 0xFF;
            } // end else
        } // end if: pos >= 0
        // Else error
        else {
            // This should never happen.
            throw new IOException("Error in Base64 code reading stream.");
        } // end else

    }

    /**
     * Calls {@link #read()} repeatedly until the end of stream is reached or
     * <var>len</var> bytes are read. Returns number of bytes read into array or
     * -1 if end of stream is encountered.
     *
     * @param dest  array to hold values
     * @param off   offset for array
     * @param len   max number of bytes to read into array
     * @return bytes read into array or -1 if end of stream is encountered.
     * @throws java.io.IOException if decoding base64, padded data is improperly
     */
    @Override
    public final int read(byte[] dest, int off, int len) throws IOException {
        int i;
        int b;
        // Returns -1 only when the very first byte hits end of stream. Otherwise it returns how
        // many bytes were stored, so len 0 gives 0.
        for (i = 0; i < len; i++) {
            if ((b = read()) >= 0) {
                dest[off + i] = (byte) b;
            } else if (i == 0) {
                return -1;
            } else {
                break;        // Out of 'for' loop
            }
        } // end for: each byte read
        return i;
    }
}
