package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64EncoderStream extends FilterOutputStream {

    private boolean encode;
    private int position;
    private byte[] buffer;
    private int blockSize;
    private int lineLength;
    private boolean breakLines;
    private byte[] outBuffer;
    private boolean suspended;

    private Base64EncoderStream(OutputStream out) {
        this(out, 1);
    }

    /**
     * Options bit 1 means encode and bit 8 means no line breaks. Encoding takes 3 bytes per block
     * and decoding takes 4 characters per block.
     */
    public Base64EncoderStream(OutputStream out, int options) {
        super(out);

        // bit 8: do not break lines, bit 1: encode
        this.breakLines = ((options & 8) != 8);
        this.encode = ((options & 1) == 1);
        this.blockSize = encode ? 3 : 4;
        this.buffer = new byte[this.blockSize];
        this.position = 0;
        this.lineLength = 0;
        this.suspended = false;
        this.outBuffer = new byte[4];
    }

    /**
     * Writes the byte to the output stream after converting to/from Base64
     * notation. When encoding, bytes are buffered three at a time before the
     * output stream actually gets a write() call. When decoding, bytes are
     * buffered four at a time.
     * 
     * @param theByte
     *            the byte to write
     */
    @Override
    public final void write(int theByte) throws java.io.IOException {

        // Encoding might be suspended.
        if (suspended) {
            this.out.write(theByte);
        }

        else if (this.encode) {
            this.buffer[this.position++] = (byte) theByte;
            if (this.position >= this.blockSize) {
                this.out.write(Base64.encode3to4(outBuffer, this.buffer, this.blockSize));
                this.lineLength += 4;
                // Every 76 output characters (19 blocks) get a newline.
                if (this.breakLines && this.lineLength >= 76) {
                    this.out.write('\n');
                    this.lineLength = 0;
                } // end if: end of line
                this.position = 0;
            } // end if: enough to output
        } // end if: encoding

        // Else, Decoding
        else {
            // Meaningful Base64 character? (-5 marks white space)
            if (Base64.decodeTable[theByte & 0x7f] > -5) {
                this.buffer[this.position++] = (byte) theByte;
                if (this.position >= this.blockSize) {
                    int len = Base64.decode4to3(this.buffer, 0, this.outBuffer, 0);
                    this.out.write(this.outBuffer, 0, len);
                    this.position = 0;
                } // end if: enough to output
            } // end if: meaningful base64 character
            else if (Base64.decodeTable[theByte & 0x7f] != -5) {
                throw new java.io.IOException("Invalid character in Base64 data.");
            } // end else: not white space either
        } // end else: decoding
    } // end write

    /**
     * Calls {@link #write(int)} repeatedly until <var>len</var> bytes are
     * written.
     * 
     * @param theBytes
     *            array from which to read bytes
     * @param off
     *            offset for array
     * @param len
     *            max number of bytes to read into array
     */
    @Override
    public final void write(byte[] theBytes, int off, int len) throws java.io.IOException {

        // Encoding suspended?
        if (suspended) {
            // While suspended, bytes bypass the encoder unchanged.
            this.out.write(theBytes, off, len);
        } // end if: suspended

        else {
            for (int i = 0; i < len; i++) {
                write(theBytes[off + i]);
            } // end for: each byte written
        } // end else: not suspended
    } // end write

    /**
     * Pads the buffer without closing the stream.
     */
    private void flushBuffer() throws IOException {
        // 1. Ensure that pending characters are written
        if (this.position > 0) {
            // Partial encoding block is written with padding. A partial decoding block is an
            // error.
            if (this.encode) {
                out.write(Base64.encode3to4(this.outBuffer, this.buffer, this.position));
                this.position = 0;
            } // end if: encoding

            // Last piece of Base64 when decoding.
            else {
                throw new IOException("Base64 input not properly padded.");
            }
        } // end if: buffer partially full

    }

    /**
     * Flushes and closes the stream.
     */
    @Override
    public final void close() throws java.io.IOException {
        // 1. Ensure that pending characters are written
        flushBuffer();

        // 2. Actually close the stream
        // Base class both flushes and closes.
        super.close();

        // The stream cannot be used after close.
        this.buffer = null;
        this.out = null;

    } // end close

    /**
     * Suspends encoding of the stream. May be helpful if you need to embed a
     * piece of Base64-encoded data in a stream.
     */
    private void suspend() throws java.io.IOException {
        // Pending bytes are flushed first so encoded and raw output do not mix.
        flushBuffer();
        this.suspended = true;
    } // end suspend

    /**
     * Resumes encoding of the stream. May be helpful if you need to embed a
     * piece of Base64-encoded data in a stream.
     */
    private void resume() {
        this.suspended = false;
    }

}
