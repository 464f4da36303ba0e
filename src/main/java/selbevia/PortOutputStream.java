/*
 * Adapts a Port to the OutputStream interface by handing every write and flush straight to the
 * port's driverPrivate object, so the stream keeps no buffer of its own beyond a one-byte scratch
 * array.
 */
package selbevia;

import java.io.OutputStream;

// an OutputStream for writing to serial ports or parallel ports.

class PortOutputStream extends OutputStream {
  private Port port;
  private byte[] temp = new byte[1];
  
  PortOutputStream(Port port) {
    this.port = port;
  }
  
  public void write(int b) throws SelbeViaException {
    // Keeps only the low eight bits of b, as OutputStream requires.
    temp[0]=(byte)b;
    port.driverPrivate.write(temp, 0, 1);
  }
  
  public void write(byte[] data) throws SelbeViaException {
    port.driverPrivate.write(data, 0, data.length);
  }
  
  public void write(byte[] data, int offset, int length) throws SelbeViaException {
    port.driverPrivate.write(data, offset, length);
  }
  
  public void flush() throws SelbeViaException {
    port.driverPrivate.flush(0);
  }

}
