package unnamed;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Simple utility command to inject responses into a
 * network so that we can simulate responses. Note, you
 * must use the correct format so that they can be picked
 * up by the network handlers.
 */
public final class TestResponseCommand
extends Command
{
    public TestResponseCommand()
    {
        // Injecting responses needs access level 6, the highest level used in these commands.
        accessControl = new AccessLevel(6);
        setHelpText(new String[] {
            "syntax: test_response <network-id> <response>",
            "Injects the response given to the network given to",
            "test C-Gate response processing"
        });
    }

    /**
     * Reads a network address and a response, and injects the
     * response into each matching network.
     */
    @Override
    public final boolean execute(CommandContext ctx, 
            StringTokenizer st, CommandSession ses)
    {
        String netId = nextArg(st);
        if (netId == null)
        {
            reportError(ses);
            return (false);
        }
        String response = nextArg(st);
        if (response == null)
        {
            reportError(ses);
            return (false);
        }
    
        // convert to a multi-filter address
        AddressSet rez;
        try
        {
            rez = AddressParser.resolveAddresses(
                    ctx.getProjectName(), 
                    netId, 
                    false,
                    null);
            // A null result is handled the same way as an empty set: both give a 401 response.
            if (rez == null)
            { 
                ses.setPendingResponse(401, null);
                return (false);
            }
        }
        catch (AddressParseException ase) 
        {
            ses.setPendingResponse(401, 
                    ase.getMessage());
            return (false);
        }
        if (rez.items.size() <= 0)
        {
            ses.setPendingResponse(401, null);
            return (false);
        }
        
        Enumeration ens = rez.items.elements();
        // Objects that are not networks are skipped silently, so a match with no networks reports
        // nothing.
        while (ens.hasMoreElements())
        {
            ManagedObject current = (ManagedObject)ens.nextElement();
            
            // try to cast onto a network?
            if (current instanceof CBusNetwork)
            {
                CBusNetwork n = (CBusNetwork)current;
                // Each matching network gets its own success line.
                n.sendMessage(response, ses.createContext());
                reportSuccess(ses);
            }
        }

        return (false);
    }
}
