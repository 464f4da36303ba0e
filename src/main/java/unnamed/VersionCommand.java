/*
 * Handles the version command. It sends the version as a 301 "version=" line. When the first
 * argument is debug, in any case, it also writes VersionInfo's full text to the session capture
 * and flushes it. Any exception becomes a 408.
 */
package unnamed;

import java.io.Writer;
import java.util.StringTokenizer;

public final class VersionCommand extends FilteredCommand
{

    public VersionCommand()
    {

    }

    @Override
    final protected boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
    {
        boolean details = false;
        if (args.hasMoreTokens()) {
            String arg = args.nextToken();
            // Only the first token is read, and any later tokens are ignored.
            details = arg.equalsIgnoreCase("debug");
        }

        try {
            VersionInfo versionInfo = VersionInfo.getInstance();
            session.setPendingResponse(301, "version=" + versionInfo.getVersion());


            if (details) {
                Writer writer = session.getCaptureWriter();
                writer.write(versionInfo.toString());
                session.flushCapture();
            }

        }
        catch(Exception exc) {
            session.setPendingResponse(408, exc.getMessage());
        }

        return false;
    }
}
