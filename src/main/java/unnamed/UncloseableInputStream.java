/*
 * Wraps a stream and passes each read, skip, available, mark and reset call on to it, but ignores
 * close. A reader built on top can therefore be closed without closing the wrapped stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class UncloseableInputStream
  extends FilterInputStream
{

  /**
   * The wrapped stream stays open after this wrapper is closed, so whoever opened it must close
   * it.
   */
  public UncloseableInputStream(InputStream in)
  {
    super(in);
  }

  @Override
  public final int read()
    throws IOException
  {
    return super.read();
  }

  @Override
  public final int available()
    throws IOException
  {
    return super.available();
  }

  // Closing is deliberately ignored so the underlying stream stays open.
  @Override
  public final void close()
  {
  }

  @Override
  public final synchronized void mark(int readlimit)
  {
    super.mark(readlimit);
  }

  @Override
  public final boolean markSupported()
  {
    return super.markSupported();
  }

  @Override
  public final int read(byte[] b, int off, int len)
    throws IOException
  {
    return super.read(b, off, len);
  }

  @Override
  public final int read(byte[] b)
    throws IOException
  {
    return super.read(b);
  }

  @Override
  public final synchronized void reset()
    throws IOException
  {
    super.reset();
  }

  @Override
  public final long skip(long n)
    throws IOException
  {
    return super.skip(n);
  }

}
