/*
 * Writes strings to a file opened in append mode, so existing contents are kept.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;

public final class AppendFileWriter extends FileWriter
{
private AppendFileWriter(String filename, int mode) throws IOException
  {
  super(filename, true);
  }
@Override
public final void write(String what) throws IOException
{
  super.write(what);
}
}
