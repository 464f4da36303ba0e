/*
 * Event sink that writes each event line, with the optional prefix in front, to a PrintWriter. Any
 * write problem is turned into a CgateSocketIOException.
 */
package unnamed;

import com.brinono.cgate.cmd.CgateSocketIOException;

import java.io.PrintWriter;

public final class PrintWriterEventSink extends EventSink
{
    private PrintWriter writer = null;

    private PrintWriterEventSink(PrintWriter a_pw)
    {
        this(a_pw, null, null);
    }

    public PrintWriterEventSink(PrintWriter a_pw, String a_prefix)
    {
        this(a_pw, a_prefix, null);
    }

    private PrintWriterEventSink(PrintWriter a_pw, String a_prefix, String a_name)
    {
        // The superclass gets null as its first and third arguments and the prefix as given.
        super(null, a_prefix, null);
        this.writer = a_pw;
    }

    @Override
    protected final void writeLine(String a_eve)
            throws CgateSocketIOException
    {
        // With a null writer, the line is silently dropped.
        if (this.writer != null)
        {
            String eve = a_eve;
            if (prefix != null)
            {
                eve = prefix + eve;
            }
            try
            {
                writer.println(eve);
                // Flushing each line sends events out at once instead of when the buffer fills.
                writer.flush();
            }
            catch (Exception e)
            {
                throw new CgateSocketIOException("EventPrintSink-" + this.name + ": ERROR ENCOUNTERED WHILE WRITING: " + e.getMessage());
            }
            // PrintWriter reports I/O failures only through checkError, so this check is what
            // detects a broken stream.
            if (writer.checkError())
            {
                throw new CgateSocketIOException("EventPrintSink-" + this.name + ": ERROR ENCOUNTERED WHILE WRITING");
            }
        }
    }
}
