/*
 * Copies a unit's programming to another unit through a temporary programming session. parseArgs
 * reads a lock name, a source address, a destination address and the remaining argument words into
 * a LinkArgs. execute then creates a temporary session under that lock name, loads from the source
 * unit and saves to the destination unit with the same argument list. The session is unregistered
 * whether or not the transfer succeeds, and any failure sets a 408 pending response before
 * rethrowing.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Implements the link command so that it runs a PP session.
 */
public final class LinkCommand extends ParsedArgsCommand {

    private LinkArgs readLinkArgs(StringTokenizer tokenizer, CommandSession response) throws ArgException
    {
        // The three required values are read in this order, each passed to getRequiredString with
        // the placeholder label for that position.
        String lockName = getRequiredString(nextArg(tokenizer), response, "<lock-name>");
        String sourceAddress = getRequiredString(nextArg(tokenizer), response, "<source-address>");
        String destAddress = getRequiredString(nextArg(tokenizer), response, "<destination-address>");

                
        // Everything left after the three addresses becomes the extra argument list.
        ArrayList<String> args = splitArgs(tokenizer);
        return new LinkArgs(lockName, sourceAddress, destAddress, args);

    }
    
    private static void runLink(LinkArgs linkArgs, CommandContext ac, CommandSession response) throws PPException 
    {
        String lockName = linkArgs.lockName;
        String sourceAddress = linkArgs.sourceAddress;
        String destAddress = linkArgs.destAddress;
        ArrayList<String> args = linkArgs.arguments;
        // Runs on the argument list before the load and save calls, so both receive the list as it
        // stands after this call.
        consumeAllFlag(args);
        UnitProgrammer resolver = null;
        // A null token means no session was created; the 408 text is set before the exception is
        // thrown.
        if ((resolver = ProgrammingRegistry.createTempToken(lockName, ac.getProjectName())) == null) {
            response.setPendingResponse(408, "Could not create PP session");
            throw(new PPException("Failed to create PP session"));
        }
        
        Address responseSink = new Address(response);
        
        try {
            
            // Loading must finish before saving, because the save sends the data just loaded into
            // this session to the destination address.
            resolver.loadFromUnit(ac.getProjectName(), sourceAddress, true, args, responseSink, null, response);
       
            resolver.saveToUnit(ac.getProjectName(), destAddress, args, responseSink, response);
            reportSuccess(response); // Done
        } catch (PPException e) {
            response.setPendingResponse(408, e.getMessage());
            throw(e);
        } finally {
            // Runs after both success and failure, so the temporary session does not outlive the
            // command; resolver is non-null here because a null result threw before the try.
            ProgrammingRegistry.unregister(resolver.getAddress());
        }       
    }
    
    /**
     * Implements the link command to run a PP session
     */
    @Override
    protected final void execute(Object parsedArgs, CommandContext ac, CommandSession response) throws PPException {

        LinkArgs linkArgs = (LinkArgs)parsedArgs;
        runLink(linkArgs, ac, response);
        
    }
    
    /**
     * Reads the arguments for the link command
     */
    @Override
    protected final Object parseArgs(CommandContext ac, StringTokenizer tokenizer, CommandSession response) throws ArgException {

        return (readLinkArgs(tokenizer, response));
    }
}
