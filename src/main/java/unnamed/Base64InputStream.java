package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link Base64InputStream} will read data from another
 * <tt>InputStream</tt>, given in the constructor, and
 * encode/decode to/from Base64 notation on the fly.
 *
 * @see Base64
 */
public final class Base64InputStream extends FilterInputStream {
    private boolean encode;
    private int position;
    private byte[] buffer;
    private int bufferLength;
    private int numSigBytes;
    private int lineLength;
    private boolean breakLines;

    private Base64InputStream(InputStream in) { this(in, 0); }

    /**
     * Constructs a {@link Base64InputStream} in DECODE or ENCODE mode.
     *
     * @param in the <tt>InputStream</tt> from which to read data.
     * @param options Specified options (1 = encode, 8 = no line breaks)
     */
    public Base64InputStream(InputStream in, int options) {

        super(in);
        // Bit 8 clear means lines are broken; options 0 decodes with breaks, 1 encodes with
        // breaks, 9 encodes without.
        this.breakLines = (options & 8) != 8;
        this.encode = (options & 1) == 1;
        // Encoding turns 3 input bytes into 4 output chars, and decoding turns 4 chars into up to
        // 3 bytes.
        this.bufferLength = encode ? 4 : 3;
        this.buffer = new byte[bufferLength];
        // A position of -1 means the buffer is empty and the next read must fill it.
        this.position = -1;
        this.lineLength = 0;
    }   // end constructor

    /**
     * Reads enough of the input stream to convert
     * to/from Base64 and returns the next byte.
     * @return next byte
     * @see #read(byte[], int, int)
     * @throws IOException if there is a general IO problem with the stream
     */
    @Override
    public final int read() throws IOException {

            // Do we need to get data?
            if (position < 0) {
                if (encode) {
                    byte[] b3 = new byte[3];
                    int numBinaryBytes = 0;
                    for (int i = 0; i < 3; i++) {
                        try {
                            int b = in.read();

                            // If end of stream, b is -1.
                            if (b >= 0) {
                                b3[i] = (byte) b;
                                numBinaryBytes++;
                            }

                        } catch (IOException e) {
                            // Only a problem if we got no data at all.
                            if (i == 0) {
                                // An IOException after at least one byte is swallowed, so a
                                // partial final group is still encoded.
                                throw e;
                            }

                        }   // end catch
                    }   // end for: each needed input byte

                    if (numBinaryBytes > 0) {
                        Base64.encodeBlock(b3, 0, numBinaryBytes, buffer, 0);
                        position = 0;
                        // All 4 encoded chars are emitted even for a short final group, which is
                        // padded by encodeBlock.
                        numSigBytes = 4;

                    } else {
                        return -1;
                    }   // end else
                }   // end if: encoding

                // Else decoding
                else {
                    byte[] b4 = new byte[4];
                    int i = 0;
                    for (i = 0; i < 4; i++) {
                            // Read four "meaningful" bytes:
                            int b = 0;
                        // Characters whose DECODABET entry is -5 or lower are skipped, so
                        // whitespace and similar can sit between encoded chars.
                        do {
							b = in.read();
						} while (b >= 0 && Base64.DECODABET[b & 0x7f] <= -5);

                        if (b < 0) {
                            break;          // Reads a -1 if end of stream
                        }
                        b4[i] = (byte) b;
                    }   // end for: each needed input byte

                    // Only a full group of 4 can be decoded; ending after 1 to 3 chars is a
                    // padding error, and ending after 0 is a clean end of stream.
                    if (i == 4) {
                        numSigBytes = Base64.decodeBlock(b4, 0, buffer, 0);
                        position = 0;
                    } else if (i == 0) {
                        return -1;
                    }   // end else if
                    else {
                        // Must have broken out from above.
                        throw new IOException( "Improperly padded Base64 input." );
                    }   // end

                }   // end else: decode
            }   // end if: get data

            // Got data?
            if (position >= 0) {

                    // End of relevant data?
                    if (position >= numSigBytes) {
						return -1;
					}

                    // A newline is sent once 76 chars are on the line, before the pending byte, so
                    // position does not advance.
                    if (encode && breakLines && lineLength >= 76) {
						lineLength = 0;
                        return '\n';
					}

                    lineLength++;
                // This isn't important when decoding
                // but throwing an extra "if" seems
                // just as wasteful.
                int b = buffer[position++];

                // Once the whole buffer has been handed out, the next read refills it.
                if (position >= bufferLength) {
					position = -1;
				}

                // Masking keeps bytes like 0xFF from being returned as -1, which would be read as
                // end of stream.
                return b & 0xFF;

            }
            else {
            	throw new IOException( "Error in Base64 code reading stream." );
            }

    } // end read

    /**
     * Calls {@link #read()} repeatedly until the end of stream
     * is reached or <var>len</var> bytes are read.
     * Returns number of bytes read into array or -1 if
     * end of stream is encountered.
     *
     * @param dest array to hold values
     * @param off offset for array
     * @param len max number of bytes to read into array
     * @return bytes read (or -1 if done)
     * @see #read()
     * @throws IOException if there is a general IO problem with the stream
     */
    @Override
    public final int read(byte[] dest, int off, int len) throws IOException {
    	
            int i;
            int b;
            for (i = 0; i < len; i++) {
                // A short count is returned at end of stream, and -1 only when nothing at all was
                // read.
                if ((b = read()) >= 0)
					dest[off + i] = (byte) b;
                else if (i == 0)
					return -1;
                else
                	break;
           }
            return i;
    }
}   // end class Base64InputStream
