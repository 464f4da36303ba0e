package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Locks a unit
 */
public final class LockCommand extends BaseCommand {

    /**
     * Runs the command
     *
     * <CENTER><TABLE><TR><TH>Syntax</TH><TD><code>&lt;lock-name&gt; &lt;source&gt;</code></TD></TR></TABLE></CENTER>
     * <DL><DT>&lt;lock-name&gt;</DT><DD>Name for the new lock</DD></DL>
     * <DL><DT>&lt;source&gt;</DT><DD>Source address</DD></DL>
     * @param context Command session context
     * @param args list of arguments
     * @param rsp response stream
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer args, Response rsp) {

        // Break apart command line:
        String progName;
        String source;

        if (args == null) {
            rsp.send(400, null);
            return false;
        }

        if (args.hasMoreTokens()) {
            progName = args.nextToken();
        } else {
            rsp.send(400, null);
            return false;
        }

        if (args.hasMoreTokens()) {
            source = args.nextToken();
        } else {
            rsp.send(400, null);
            return false;
        }
        // Do the lock (network, source) (if supported)
        LockEntry le = LockManager.addLock(progName, context.getDirectory(), source);
        if (le != null) {
            rsp.send(200, null);
        } else {
            rsp.send(425, "Lock failed");
        }
        return false;
    }
}
