/*
 * Parses a program name, a destination address and any remaining tokens into a DbRegistry, then
 * runs the named programmer. execute looks the programmer up in ProgrammingRegistry and asks it to
 * save to the unit under the current project's name. Failures set a pending 408 response and then
 * rethrow the PPException, so both the session and the caller see the error. run and readArgs
 * repeat execute and parseArgs as private helpers.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Command;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class ProgramDeviceCommand extends ParsedArgsCommand {

    @Override
    protected final Object parseArgs(CommandContext ctx, StringTokenizer args, CommandSession res)
            throws Command.ArgException {
        // Argument order is fixed: the program name comes first, then the destination address,
        // then everything else as program arguments.
        String progName = getRequiredString(nextArg(args), res, "<prog-name>");
        String deviceId = getRequiredString(nextArg(args), res, "<destination-address>");
        ArrayList<String> programArgs = splitArgs(args);

        return new DbRegistry(progName, deviceId, programArgs);
    }

    @Override
    protected final void execute(Object parsedArgs, CommandContext ctx, CommandSession res) throws PPException {
        Address cmdCtx;
        // The cast depends on parseArgs returning a DbRegistry whose key, label and entries hold
        // the name, address and remaining arguments.
        DbRegistry args = (DbRegistry) parsedArgs;

        // now perform the operation
        String programName = args.key;
        String deviceId = args.label;
        ArrayList<String> programArgs = args.entries;

        // consumeAllFlag gets the same list object that saveToUnit receives, so any change it
        // makes is what the programmer sees.
        consumeAllFlag(programArgs);

        UnitProgrammer resolver = ProgrammingRegistry.lookup(programName);

        // The pending response is set before throwing, so the 408 reaches the session even if the
        // caller only propagates the exception.
        if (resolver == null) {
            res.setPendingResponse(408, "PP session not found");
            throw new PPException("PP session not found");
        }

        cmdCtx = new Address(res);

        try {

            resolver.saveToUnit(
                    ctx.getProjectName(), deviceId, programArgs, cmdCtx, res);

            reportSuccess(res);

        } catch (PPException e) {
            res.setPendingResponse(408, e.getMessage());

            throw e;
        }
    }

    /**
     * Same sequence as execute, but it takes an already typed DbRegistry and needs no instance.
     */
    private static void run(DbRegistry args, CommandContext ctx, CommandSession res) throws PPException {

        Address cmdCtx;

        // now perform the operation
        String programName = args.key;
        String deviceId = args.label;
        ArrayList<String> programArgs = args.entries;

        consumeAllFlag(programArgs);

        UnitProgrammer resolver = ProgrammingRegistry.lookup(programName);

        if (resolver == null) {
            res.setPendingResponse(408, "PP session not found");
            throw new PPException("PP session not found");
        }

        cmdCtx = new Address(res);

        try {

            resolver.saveToUnit(
                    ctx.getProjectName(), deviceId, programArgs, cmdCtx, res);

            reportSuccess(res);

        } catch (PPException e) {
            res.setPendingResponse(408, e.getMessage());

            throw e;
        }
    }

    /**
     * Same parsing as parseArgs, but it returns the DbRegistry typed.
     */
    private DbRegistry readArgs(StringTokenizer args, CommandSession res) throws Command.ArgException {
        String programName = getRequiredString(nextArg(args), res, "<prog-name>");
        String destination = getRequiredString(nextArg(args), res, "<destination-address>");
        ArrayList<String> programArgs = splitArgs(args);

        return new DbRegistry(programName, destination, programArgs);
    }
}
