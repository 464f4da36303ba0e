package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Changes a parameter value.
 */
public final class SetParamCommand extends BaseCommand {

    /**
     * Runs the command
     *
     * <CENTER><TABLE><TR><TH>Syntax</TH><TD><code>&lt;prog-name&gt; &lt;parameter-name&gt; &lt;parameter-value&gt; [data-format]</code></TD></TR></TABLE></CENTER>
     * <DL><DT>&lt;prog-name/&gt;</DT><DD>Name of an open programming session</DD></DL>
     * <DL><DT>&lt;parameter-name/&gt;</DT><DD>Name of a unit specification parameter</DD></DL>
     * <DL><DT>&lt;parameter-value/&gt;</DT><DD>New parameter value</DD></DL>
     * <DL><DT>[data-format]</DT><DD>Optional format of parameter-value</DD></DL>
     * @param context Not used.
     * @param args list of arguments
     * @param rsp response stream
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer args, Response rsp) {

        // Break apart command line:
        String progName;
        String paramName;
        String paramValue;
        String fmt = null;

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
            paramName = args.nextToken();
        } else {
            rsp.send(400, null);
            return false;
        }

        if (args.hasMoreTokens()) {
            paramValue = args.nextToken();
        } else {
            rsp.send(400, null);
            return false;
        }

        if (args.hasMoreTokens()) {
            // Only the fourth token is read; anything after it is ignored.
            fmt = args.nextToken();
        }

        // Locate programming session
        AddressResolver resolver;
        if ((resolver = ProgSessionRegistry.findSession(progName)) == null) {
            rsp.send(408, "Programming session not found");
            return false;
        }

        try {
            // All checks and the conversion of the value are done by setParam; its PPException
            // text is sent with 408.
            resolver.setParam(paramName, paramValue, fmt);

            ok(rsp);
        } catch (PPException pe) {
            rsp.send(408, pe.getMessage());
        }
        return false;
    }
}
