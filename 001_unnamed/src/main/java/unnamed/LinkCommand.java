package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Implements the link command so that it runs a PP session.
 */
public final class LinkCommand extends ParsedArgsCommand {

    private LinkArgs readLinkArgs(StringTokenizer tokenizer, Response response) throws ArgException
    {
        // The three fixed arguments are read in order: lock name, source address, destination
        // address; everything after them is passed through dequoted.
        String lockName = argAsString(nextArg(tokenizer), response, "<lock-name>");
        String sourceAddress = argAsString(nextArg(tokenizer), response, "<source-address>");
        String destAddress = argAsString(nextArg(tokenizer), response, "<destination-address>");

                
        ArrayList<String> args = remainingArgsAsDequotedStrings(tokenizer);
        return new LinkArgs(lockName, sourceAddress, destAddress, args);

    }
    
    private static void runLink(LinkArgs linkArgs, AccessContext ac, Response response) throws PPException 
    {
        String lockName = linkArgs.lockName;
        String sourceAddress = linkArgs.sourceAddress;
        String destAddress = linkArgs.destAddress;
        ArrayList<String> args = linkArgs.arguments;
        checkArgs(args);
        AddressResolver resolver = null;
        // The session is created under the lock name; a null result is reported as a 408 line and
        // also thrown so the caller sees the failure.
        if ((resolver = ProgSessionRegistry.createSession(lockName, ac.getDirectory())) == null) {
            response.addLine(408, "Could not create PP session");
            throw(new PPException("Failed to create PP session"));
        }
        
        ResponseSink responseSink = new ResponseSink(response);
        
        try {
            
            // The source is linked before the destination, and both share one sink so their output
            // lands in the same response.
            resolver.linkSource(ac.getDirectory(), sourceAddress, true, args, responseSink, null, response,  Address.fromSink(responseSink));
       
            resolver.linkDestination(ac.getDirectory(), destAddress, args, responseSink, response, Address.fromSink(responseSink));
            ok(response); // Done
        } catch (PPException e) {
            response.addLine(408, e.getMessage());
            // The error is written to the response and then rethrown, so the caller gets both.
            throw(e);
        } finally {
            // The session is always ended, on success or failure, so the lock is released.
            ProgSessionRegistry.endSession(resolver.sessionName);
        }       
    }
    
    /**
     * Implements the link command to run a PP session
     */
    @Override
    protected final void execute(Object parsedArgs, AccessContext ac, Response response) throws PPException {

        LinkArgs linkArgs = (LinkArgs)parsedArgs;
        runLink(linkArgs, ac, response);
        
    }
    
    /**
     * Reads the arguments for the link command
     */
    @Override
    protected final Object parseArgs(AccessContext ac, StringTokenizer tokenizer, Response response) throws ArgException {

        return (readLinkArgs(tokenizer, response));
    }
}
