/*
 * A FileWriter opened in append mode, so every write adds text to the end of the named file
 * instead of replacing it.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;

public final class AppendFileWriter extends FileWriter
{
    private int lineCount = 0;
    private int charCount = 0;

    private AppendFileWriter(String fileName, int bufSize) throws IOException
    {
        super(fileName, true);
    }

    @Override
    public final void write(String str) throws IOException
    {
        super.write(str);
    }

}
