package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Programs a unit
 */
public final class ProgramUnitCommand extends BaseCommand {

    /**
     * Runs the command
     *
     * <CENTER><TABLE><TR><TH>Syntax</TH><TD><code>&lt;prog-name&gt; &lt;source-address&gt; [arguments]...</code></TD></TR></TABLE></CENTER>
     * <DL><DT>&lt;prog-name/&gt;</DT><DD>Name of an open programming session</DD></DL>
     * <DL><DT>&lt;source-address/&gt;</DT><DD>CBusUnit source address</DD></DL>
     * <DL><DT>[arguments]...</DT><DD>Remaining arguments, passed on to the session</DD></DL>
     * @param context Command session context.
     * @param args list of arguments
     * @param rsp response stream
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer args, Response rsp) {

        // Break apart command line:
        String progName;
        String source;
        ArrayList remainder;

        try {
            // On a failed argument, ArgException arrives with the error already written to rsp, so
            // the method simply returns.
            progName = argAsString(nextArg(args), rsp, "<prog-name>");
            source = argAsString(nextArg(args), rsp, "<source-address>");
            remainder = remainingArgsAsDequotedStrings(args);
        } catch (Command.ArgException ae) {
            return false;
        }

        // Verify-only mode is decided from the leftover arguments, which are still passed on to
        // programUnit.
        boolean verifyOnly = isVerifyOnly(remainder);

        // Locate programming session
        AddressResolver resolver;
        if ((resolver = ProgSessionRegistry.findSession(progName)) == null) {
            rsp.send(408, "Programming session not found");
            return false;
        }

        ResponseSink progData = new ResponseSink(rsp);
        ArrayList errors = new ArrayList();
        try {
            // Messages from the programming run stream to the client through progData as it runs.
            resolver.programUnit(context.getDirectory(), source, verifyOnly, remainder, progData, errors, rsp, Address.forProgramming(progData));
            // Collected errors are sent before ok, so 200 follows even when errors were reported.
            reportErrors(rsp, errors);
            ok(rsp);
        } catch (PPException pe) {
            rsp.send(408, pe.getMessage());
        }
        return false;
    }
}
