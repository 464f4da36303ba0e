/*
 * Wraps an input stream so it can be passed to code that closes what it reads, while the wrapped
 * stream stays open. Every other method calls straight through to FilterInputStream, which
 * forwards to the wrapped stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Input stream wrapper whose close() leaves the underlying stream open
final public class NonClosingInputStream extends FilterInputStream
{

    public NonClosingInputStream(InputStream aInputStream)
    {
        super(aInputStream);
    }

    @Override
    public final int read() throws IOException
    {
        return super.read();
    }

    @Override
    public final int available() throws IOException
    {
        return super.available();
    }

    /**
     * Does nothing, so closing this wrapper, for instance through try-with-resources, leaves the
     * wrapped stream open for its owner to close.
     */
    @Override
    public final void close()
    {
    }

    @Override
    public final synchronized void mark(int aReadLimit)
    {
        super.mark(aReadLimit);
    }

    @Override
    public final boolean markSupported()
    {
        return super.markSupported();
    }

    @Override
    public final int read(byte[] aByteArray, int aOff, int aLen) throws IOException
    {
        return super.read(aByteArray, aOff, aLen);
    }

    @Override
    public final int read(byte[] aByteArray) throws IOException
    {
        return super.read(aByteArray);
    }

    @Override
    public final synchronized void reset() throws IOException
    {
        super.reset();
    }

    @Override
    public final long skip(long aN) throws IOException
    {
        return super.skip(aN);
    }

}
