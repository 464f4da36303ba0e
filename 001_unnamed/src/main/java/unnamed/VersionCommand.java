package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.io.Writer;
import java.util.StringTokenizer;

/**
 * Reports the version of the application
 */
public final class VersionCommand extends BaseCommand {

    /**
     * Runs the command
     *
     * <CENTER><TABLE><TR><TH>Syntax</TH><TD><code>[debug]</code></TD></TR></TABLE></CENTER>
     *
     * The response includes the version number, followed by the
     * registry details when "debug" is given.
     *
     * @param context Not used.
     * @param args if present "debug" will dump registry information
     * @param rsp response stream
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer args, Response rsp) {

        boolean doDebug = false;

        // A null args here throws NullPointerException, unlike the commands that check for it.
        if (args.hasMoreTokens()) {
            // Any first word other than "debug", in any case, is ignored.
            doDebug = (args.nextToken().equalsIgnoreCase("debug"));
        }
        try {
            PatchRegistry pr = PatchRegistry.getInstance();

            rsp.send(301, "version=" + pr.version);

            if (doDebug) {
                final Writer w = rsp.getWriter();
                // Registry details go to the raw writer after the 301 line, with no closing status
                // line.
                w.write(pr.toString());
                rsp.flushWriter();
            }
        } catch (Exception e) {
            rsp.send(408, e.getMessage());
        }
        return false;
    }

}
