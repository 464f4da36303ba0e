/*
 * Takes the first argument as a programming-session tag, finds that session in
 * ProgSessionRegistry, starts it and reports success. A missing argument list or tag gets a 400
 * error. An unknown session, or a PPException thrown while starting, gets a 408 with a message.
 * Every path returns false.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class ProgramCommand extends BaseCommand {

    @Override
    protected final boolean runCommand(AccessContext ctx, StringTokenizer args, Response res) {
        if (args == null) {
            res.sendError(400, null);
            return false;
        }

        if (args.hasMoreTokens()) {
            String progTag = args.nextToken();

            // now perform the operation
            AddressResolver resolver = ProgSessionRegistry.findSession(progTag);
            if (resolver == null) {
                res.sendError(408, "Programming session not found");
                return false;
            }

            try {

                resolver.start();

                ok(res);

            } catch (PPException e) {
                res.sendError(408, e.getMessage());
            }

            return false;
        }

        res.sendError(400, null);

        return false;
    }
}
