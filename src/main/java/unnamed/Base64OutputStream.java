package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link java.io.FilterOutputStream FilterOutputStream} you can write data
 * to and then, as it's written, have it be converted to/from base64 data.
 * Place it "in line" with other output streams so that data passes through.
 */
public final class Base64OutputStream extends FilterOutputStream {

    /**
     * true --> we're encoding.
     * false --> we're decoding.
     */
    private boolean encode;

    /**
     * Current position in the buffer
     */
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
     * Number of column on a line
     */
    private int lineLength;

    /**
     * true --> we always break lines
     * false --> we never break lines
     */
    private boolean breakLines;

    /**
     * Buffer holding data we're finished decoding
     */
    private byte[] outBuffer;

    /**
     * true --> just pass the data through, no encoding or decoding
     * false ---> process data
     */
    private boolean suspended;

    private Base64OutputStream(OutputStream out) {
        // Option 1 selects encoding with line breaks.
        this(out, 1);
    }

    /**
     * Constructs a {@link Base64OutputStream} in
     * either ENCODE or DECODE mode using specified
     *
     * <p>
     * Valid options:
     * </p>
     * <pre>
     *   ENCODE or DECODE: Encode or Decode as data is read.
     *     DONT_BREAK_LINES: don't break lines at 76 characters
     *                       (only meaningful when encoding)
     * </pre>
     *
     * @param out the {@link java.io.OutputStream OutputStream} to which to write data.
     * @param options Specified options.
     */
    public Base64OutputStream(OutputStream out, int options) {
        super(out);
        this.breakLines = (options & 8) != 8;
        this.encode = (options & 1) == 1;
        // Encoding collects 3 raw bytes per block. Decoding collects 4 characters per group.
        this.bufferLength = encode ? 3 : 4;
        this.buffer = new byte[bufferLength];
        this.pos = 0;
        this.lineLength = 0;
        this.suspended = false;
        // Four bytes is enough for either a 4-character encoded block or up to 3 decoded bytes.
        this.outBuffer = new byte[4];
    }

    /**
     * Writes the byte to the output stream after converting to/from Base64 notation.
     * When encoding, bytes are buffered three at a time before the output stream actually
     * gets a write() call.  When decoding, bytes are buffered four at a time.
     *
     * @param theByte the byte to write
     * @throws java.io.IOException if decoding and the byte is not a valid Base64 character
     */
    @Override
    public final void write(int theByte) throws IOException {
        // Encoding suspended?
        if (this.suspended) {
            // Bytes pass through unchanged. suspend already flushed any partly filled group.
            this.out.write(theByte);
            return;
        } // end if: supsended

        // Encode?
        if (encode) {
            buffer[this.pos++] = (byte) theByte;
            if (this.pos >= bufferLength)
            // Enough to encode.
            {
                this.out.write(Base64.encode3to4(this.outBuffer, this.buffer, bufferLength));
                // Each block adds 4 characters, so a newline follows every 19 blocks, which is 76
                // characters.
                lineLength += 4;
                if (this.breakLines && lineLength >= 76) {
                    this.out.write('\n');
                    lineLength = 0;
                } // end if: end of line
                this.pos = 0;
            } // end if: enough to output
        } // end if: encoding

        // Else, Decoding
        else {
            // Meaningful Base64 character?
            if (Base64.decodeTable[theByte & 0x7f] > -5) {
                buffer[this.pos++] = (byte) theByte;
                if (this.pos >= bufferLength)
                // Enough to output.
                {
                    int len = Base64.decode4to3(buffer, 0, outBuffer, 0);
                    // A padded group can decode to fewer than 3 bytes, so only len bytes are
                    // written.
                    this.out.write(outBuffer, 0, len);
                    this.pos = 0;
                } // end if: enough to output
            } // end if: meaningful base64 character
            else if (Base64.decodeTable[theByte & 0x7f] != -5) {
                throw new IOException("Invalid character in Base64 data.");
            } // end else

        } // end else: decoding

    }

    /**
     * Calls {@link #write(int)} repeatedly until <var>len</var>
     * bytes are written.
     *
     * @param theBytes array from which to read bytes
     * @param off offset for array
     * @param len max number of bytes to read into array
     * @throws java.io.IOException if decoding and a byte is not a valid Base64 character
     */
    @Override
    public final void write(byte[] theBytes, int off, int len) throws IOException {
        // Encoding suspended?
        if (this.suspended) {
            this.out.write(theBytes, off, len);
            return;
        } // end if: supsended

        // Every byte goes through write(int), so grouping and line breaks match single-byte
        // writes.
        for (int i = 0; i < len; i++) {
            write(theBytes[off + i]);
        } // end for: each byte written

    }

    /**
     * This pads the buffer without closing the stream.
     * @throws java.io.IOException
     */
    private void flushBuffer() throws IOException {
        if (this.pos > 0) {
            if (encode) {
                // Passing pos encodes only the 1 or 2 bytes actually buffered.
                this.out.write(Base64.encode3to4(this.outBuffer, this.buffer, pos));
                this.pos = 0;
            } else {
                // One to three leftover characters cannot form a group of four.
                throw new IOException("Base64 input not properly padded.");
            }
        }
    }   // end flush

    /**
     * Flushes and closes (I think, in the superclass) the stream.
     */
    @Override
    public final void close() throws IOException {
        // 1. Ensure that pending characters are written
        flushBuffer();
        // 2. Actually close the stream
        // Base class both flushes and closes.
        super.close();
        // After close the buffer and the target stream are gone, so the stream cannot be used
        // again.
        this.buffer = null;
        this.out = null;
    }

    /**
     * Suspends encoding of the stream. May be helpful if you need to embed a piece of
     * base64-encoded data in a stream.
     *
     * @throws java.io.IOException
     */
    private void suspend() throws IOException {
        // The partial group is flushed first, so it is written encoded before any raw pass-through
        // bytes.
        flushBuffer();
        this.suspended = true;
    }

    /**
     * Resumes encoding of the stream.
     * May be helpful if you need to embed a piece of
     * base64-encoded data in a stream.
     */
    private void resume() {
        this.suspended = false;
    }
}
