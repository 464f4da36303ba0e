package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

/**
 * Implements the PP End command, which ends a programming session
 */
public final class PPEndCommand extends ParsedArgsCommand {

	/**
	 * Reads the program name that identifies the session to end
	 */
    private ProgramNameArgs readProgName(StringTokenizer tokenizer, CommandSession response) throws ArgException
    {
        // This helper does the same work as parseArgs.
        String progName = getRequiredString(nextArg(tokenizer), response, "<prog-name>");
        return(new ProgramNameArgs(progName));
    }
    
    /**
     * Executes the PP End command using the program name provided as the 
     * identifier to close the programming session
     */
    private static void endProgram(ProgramNameArgs progNameArgs, CommandSession response) throws PPException 
    {
        String progName = progNameArgs.programName;
                
        // A false result from endSession, such as for an unknown name, is reported as a 408 line
        // and also thrown.
        if (ProgrammingRegistry.unregister(progName)) {
            reportSuccess(response); // Done

        } else {
            response.setPendingResponse(408, "PP END failed");
            throw(new PPException("PP End failed"));
        }
    }
    
    /**
     * Implements the PP End command using the program name argument to
     * identify which session to close 
     */    
    @Override
    protected final void execute(Object parsedArgs, CommandContext ac, CommandSession response) throws PPException {

        ProgramNameArgs progNameArgs = (ProgramNameArgs)parsedArgs;
        endProgram(progNameArgs, response);
        
    }

    /**
     * Reads the program name argument of the command
     */
    @Override
    protected final Object parseArgs(CommandContext ac, StringTokenizer tokenizer, CommandSession response) throws ArgException {

        // The program name is the only argument, and it names the session to end.
        String progName = getRequiredString(nextArg(tokenizer), response, "<prog-name>");
        return(new ProgramNameArgs(progName));
    }
}
