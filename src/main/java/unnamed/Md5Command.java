/*
 * Handles FILE MD5, which needs access level 5. For each filename argument it computes the file's
 * MD5 through SafeFile and queues one response line per file.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

public final class Md5Command
    extends Command
{
    public Md5Command()
    {
        this.accessControl = new AccessLevel(5);
        String l_help[] = new String[3];
        l_help[0] = "Syntax:  FILE MD5 <filename>";
        l_help[1] = "Calculate an MD5 hash of a local filename on the server.";
        l_help[2] = " <filename> is the name of the file to calculate the MD5 on";
        this.name = "Calculate an MD5 hash of a local filename on the server";
        this.setHelpText(l_help);
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer a_cmdargs, CommandSession a_conn)
    {
        if (!a_cmdargs.hasMoreTokens())
        {
            // With no filename, the error is queued and the loop below does not run.
            reportError(a_conn);
        }
        while (a_cmdargs.hasMoreTokens())
        {
            String filename = a_cmdargs.nextToken();
            try
            {
                SafeFile fh = new SafeFile(filename);
                String md5str = fh.computeMd5();
                // Response 302 gives the file name and its hash. A failure on one file gives 408,
                // and the loop moves on to the next name.
                a_conn.setPendingResponse(302, "File=" + filename + " MD5Hash=" + md5str);
            }
            catch (Exception e)
            {
                a_conn.setPendingResponse(408, e.getMessage());
            }
        }
        return false;
    }
}
