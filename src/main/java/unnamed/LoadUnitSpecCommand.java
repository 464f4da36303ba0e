package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Loads a unit specification into a programming session
 */
public final class LoadUnitSpecCommand extends BaseCommand {

    /**
     * Runs the command
     *
     * <CENTER><TABLE><TR><TH>Syntax</TH><TD><code>&lt;prog-name&gt; &lt;unitspec-file&gt;</code></TD></TR></TABLE></CENTER>
     * <DL><DT>&lt;prog-name/&gt;</DT><DD>Name of an open programming session</DD></DL>
     * <DL><DT>&lt;unitspec-file/&gt;</DT><DD>Unit specification file</DD></DL>
     *
     * @param context Not used.
     * @param args list of arguments
     * @param rsp response stream
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer args, Response rsp) {

        // Break apart command line:
        String progName;
        String resource;

        try {
            progName = argAsString(nextArg(args), rsp, "<prog-name>");
            resource = argAsString(nextArg(args), rsp, "<unitspec-file>");
            // Extra arguments are consumed and ignored.
            remainingArgsAsDequotedStrings(args);
        } catch (Command.ArgException ae) {
            return false;
        }

        AddressResolver resolver;
        if ((resolver = ProgSessionRegistry.findSession(progName)) == null) {
            rsp.send(408, "Programming session not found");
            return false;
        }

        try {
            // Passing both extra arguments as null loads the specification with no other options.
            resolver.loadSpecification(CBusNetworkUnraveller.loadUnitSpecification(resource), null, null);
            ok(rsp);
        } catch (PPException ppe) {
            rsp.send(408, ppe.getMessage());
        }
        return false;
    }
}
