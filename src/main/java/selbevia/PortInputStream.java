package selbevia;

import java.io.InputStream;

class PortInputStream
extends InputStream
{

  private Port port;
  private boolean eof;
  /**
   * One-byte scratch buffer for read(); this makes a stream unsafe to share across threads.
   */
  private byte[] temp = new byte[1];

  PortInputStream (Port port)
  { this.port = port; }

  public int read (byte[] data, int offSet, int len)
  throws SelbeViaException
  {
    if (eof)
      return -1;
    int count = port.driverPrivate.read(data, offSet, len);
    // A negative count from the port is taken as end of stream, and every later read
    // returns -1.
    if (count < 0)
    {
      eof = true;
      return -1;
    }
    return count;
  }

  public int read (byte[] data)
  throws SelbeViaException
  { return read (data, 0, data.length); }

  public int read()
  throws SelbeViaException
  {
    if (read (temp, 0, 1) <= 0)
      return -1;
    // Masked so byte values 128..255 are not returned as negatives that look like end of stream.
    return (temp[0] & 0xff);
  }

  public int available()
  throws SelbeViaException
  { return port.driverPrivate.available(); }

}
