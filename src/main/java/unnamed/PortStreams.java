/*
 * Pairs the input and output streams of an opened port, as returned by PortSupporter.openPort. The
 * fields are public and also exposed through getters.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public final class PortStreams {

  public InputStream input;
  public OutputStream output;

  public PortStreams(InputStream in, OutputStream out) {
    input = in;
    output = out;
  }

  public final InputStream getInput() { return input; }

  public final OutputStream getOutput() { return output; }

}
