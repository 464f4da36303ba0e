package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.AccessControlSecurityException;

import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A command that parses its arguments (and syntax-checks them) before it actually executes them.
 *
 */
public abstract class ParsedArgsCommand<TArgs> extends FilteredCommand {

    /**
     * Set once by parseAndStore; may still be null if parseArgs returns null, which executeParsed
     * rejects.
     */
    private TArgs parsedArgs = null;
    private AtomicBoolean argsParsed = new AtomicBoolean(false);

    /**
     * Parse arguments from the command tokeniser.
     *
     * @param context The current access context.
     * @param st The string tokeniser with tokens remaining to be parsed.
     * @param response The response object to write to if there is a problem.
     * @return The parsed object.
     * @throws Command.ArgException The arguments did not parse.
     */
    protected abstract TArgs parseArgs(CommandContext context, StringTokenizer st, CommandSession response) throws Command.ArgException;

    /**
     * Execute the command with the parsed arguments.
     *
     * @param parsedArgs The parsed arguments.
     * @param context The current access context.
     * @param response The response object to write to.
     * @throws PPException Some error occured.
     */
    protected abstract void execute(TArgs parsedArgs, CommandContext context, CommandSession response) throws PPException;

    /**
     * Parse the arguments in st and store the result for later execution.
     *
     * @param context The current access context.
     * @param st The string tokeniser with tokens remaining to be parsed.
     * @param response The response object to write to if there is a problem.
     * @throws Command.ArgException The arguments did not parse.
     */
    public final void parseAndStore(CommandContext context, StringTokenizer st, CommandSession response) throws Command.ArgException
    {
        // Arguments can be stored only once per instance; a second call responds 409 and throws.
        if (this.argsParsed.get()) {
            response.setPendingResponse(409, "Arguments already parsed for PP Command");
            throw new Command.ArgException(this);
        }

        // Flag is set before parsing, so a parse that throws still blocks a later retry on this
        // instance.
        this.argsParsed.set(true);
        this.parsedArgs = parseArgs(context, st, response);
    }

    /**
     * Execute the command with the pre-parsed arguments.
     *
     * @param context The current access context.
     * @param response The response object to write to.
     */
    public final void executeParsed(CommandContext context, CommandSession response) throws PPException
    {
        // Order matters: an unparsed command gives 410, a parsed-but-null result gives 408.
        if (!this.argsParsed.get()) {
            response.setPendingResponse(410, "Arguments NOT parsed for PP Command");
            throw new PPException("Arguments NOT parsed for PP Command");
        }
        if (this.parsedArgs == null) {

            response.setPendingResponse(408, "Null arguments for PP Command");
            throw new PPException("Null arguments for PP Command");
        }

        execute(this.parsedArgs, context, response);
    }

    /**
     * Parse the args and execute the command in one hit.
     *
     * @param context The current access context.
     * @param st The string tokeniser with tokens remaining to be parsed.
     * @param response The response object to write to.
     */
    @Override
    protected boolean execute(CommandContext context, StringTokenizer st, CommandSession response)
    {
        // Bypasses the stored arguments entirely; parse and execute run on the given tokens.
        // Failures are assumed to have been reported on the response already.
        try {
            TArgs args = parseArgs(context, st, response);
            execute(args, context, response);
        } catch (Command.ArgException argex) {
            return false;
        } catch (PPException pex) {
            return false;
        }

        // Returns false on every path.
        return false;
    }

    /**
     * Refuses the command (420) when the context's access level is below the command's, as run does
     * before execute; used when the arguments are parsed now and the command runs later.
     *
     * @throws Command.ArgException The access level is too low.
     */
    public final void enforceAccess(CommandContext context, CommandSession response) throws Command.ArgException
    {
        try {
            if (accessControl != null) {
                accessControl.requireLevel(context.id);
            }
        } catch (AccessControlSecurityException e) {
            response.setPendingResponse(420, null);
            throw new Command.ArgException(this);
        }
    }

}
