package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Implements the PP End command, which ends a programming session
 */
public final class PPEndCommand extends ParsedArgsCommand {

	/**
	 * Reads the program name that identifies the session to end
	 */
    private ProgramNameArgs readProgName(StringTokenizer tokenizer, Response response) throws ArgException
    {
        // This helper does the same work as parseArgs.
        String progName = argAsString(nextArg(tokenizer), response, "<prog-name>");
        return(new ProgramNameArgs(progName));
    }
    
    /**
     * Executes the PP End command using the program name provided as the 
     * identifier to close the programming session
     */
    private static void endProgram(ProgramNameArgs progNameArgs, Response response) throws PPException 
    {
        String progName = progNameArgs.programName;
                
        // A false result from endSession, such as for an unknown name, is reported as a 408 line
        // and also thrown.
        if (ProgSessionRegistry.endSession(progName)) {
            ok(response); // Done

        } else {
            response.addLine(408, "PP END failed");
            throw(new PPException("PP End failed"));
        }
    }
    
    /**
     * Implements the PP End command using the program name argument to
     * identify which session to close 
     */    
    @Override
    protected final void execute(Object parsedArgs, AccessContext ac, Response response) throws PPException {

        ProgramNameArgs progNameArgs = (ProgramNameArgs)parsedArgs;
        endProgram(progNameArgs, response);
        
    }

    /**
     * Reads the program name argument of the command
     */
    @Override
    protected final Object parseArgs(AccessContext ac, StringTokenizer tokenizer, Response response) throws ArgException {

        // The program name is the only argument, and it names the session to end.
        String progName = argAsString(nextArg(tokenizer), response, "<prog-name>");
        return(new ProgramNameArgs(progName));
    }
}
