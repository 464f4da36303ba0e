package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class ProgramDeviceCommand extends ParsedArgsCommand {

    /**
     * Reads the session name and the destination address, in that order; every token after them is
     * passed on dequoted as program arguments, and may be an empty list.
     */
    @Override
    protected final Object parseArgs(AccessContext ctx, StringTokenizer args, Response res)
            throws Command.ArgException {
        String progName = argAsString(nextArg(args), res, "<prog-name>");
        String deviceId = argAsString(nextArg(args), res, "<destination-address>");
        ArrayList<String> programArgs = remainingArgsAsDequotedStrings(args);

        return new DbRegistry(progName, deviceId, programArgs);
    }

    @Override
    protected final void execute(Object parsedArgs, AccessContext ctx, Response res) throws PPException {
        CommandContext cmdCtx;
        DbRegistry args = (DbRegistry) parsedArgs;

        // now perform the operation
        String programName = args.programName;
        String deviceId = args.destination;
        ArrayList<String> programArgs = args.args;

        // Arguments are checked before the session lookup, so bad arguments are reported even when
        // no session exists.
        validateArgs(programArgs);

        AddressResolver resolver = ProgSessionRegistry.find(programName);

        // The 408 response is sent before throwing, so the caller gets the error text as well as
        // the exception.
        if (resolver == null) {
            res.sendError(408, "PP session not found");
            throw new PPException("PP session not found");
        }

        // The same context is handed to the encoder and to resolve, so both act on one shared
        // context bound to this response.
        cmdCtx = new CommandContext(res);

        try {

            resolver.resolve(
                    ctx.getDirectory(), deviceId, programArgs, cmdCtx, res, CommandEncoder.encode(cmdCtx));

            ok(res);

        } catch (PPException e) {
            res.sendError(408, e.getMessage());

            throw e;
        }
    }

    /**
     * Performs the same steps as execute, taking an already typed argument holder.
     */
    private static void run(DbRegistry args, AccessContext ctx, Response res) throws PPException {

        CommandContext cmdCtx;

        // now perform the operation
        String programName = args.programName;
        String deviceId = args.destination;
        ArrayList<String> programArgs = args.args;

        validateArgs(programArgs);

        AddressResolver resolver = ProgSessionRegistry.find(programName);

        if (resolver == null) {
            res.sendError(408, "PP session not found");
            throw new PPException("PP session not found");
        }

        cmdCtx = new CommandContext(res);

        try {

            resolver.resolve(
                    ctx.getDirectory(), deviceId, programArgs, cmdCtx, res, CommandEncoder.encode(cmdCtx));

            ok(res);

        } catch (PPException e) {
            res.sendError(408, e.getMessage());

            throw e;
        }
    }

    /**
     * Same parsing as parseArgs, returning the typed holder instead of Object.
     */
    private DbRegistry readArgs(StringTokenizer args, Response res) throws Command.ArgException {
        String programName = argAsString(nextArg(args), res, "<prog-name>");
        String destination = argAsString(nextArg(args), res, "<destination-address>");
        ArrayList<String> programArgs = remainingArgsAsDequotedStrings(args);

        return new DbRegistry(programName, destination, programArgs);
    }
}
