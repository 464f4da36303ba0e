package unnamed;

import com.brinono.cgate.cbus.pp.PPArrayIndexException;
import com.brinono.cgate.cbus.pp.PPBadParameterException;
import com.brinono.cgate.cbus.pp.PPException;

import java.util.StringTokenizer;

/**
 * Command to read a block of raw data from a programming
 * session, given its start address and byte count.
 */
public final class ReadRawDataCommand
extends FilteredCommand
{
    /**
     * Execute the read-raw-data command.
     * @param ctx The command context.
     * @param st A tokeniser connected to the rest of the
     *      command string.
     */
    @Override
    protected final boolean execute(CommandContext ctx,
            StringTokenizer st, CommandSession ses)
    {
        // All three arguments (session id, start address and byte count) are required, and each
        // missing one is reported as a 400.
        if (st == null)
        {
            ses.setPendingResponse(400, null);
            return (false);
        }
        if (!st.hasMoreTokens())
        {
            ses.setPendingResponse(400, null);
            return (false);
        }
        String sesId = st.nextToken();
        
        // fetch start address
        if (!st.hasMoreTokens())
        {
            ses.setPendingResponse(400, null);
            return (false);
        }
        int startAddr = -1;
        String addrStr = st.nextToken();
        
        // fetch byte count
        if (!st.hasMoreTokens())
        {
            ses.setPendingResponse(400, null);
            return (false);
        }
        int byteCount = -1;
        String ctStr = st.nextToken();
        
        // find the session
        UnitProgrammer prg;
        // The session is looked up before the numbers are parsed, so an unknown session is
        // reported first.
        if ((prg = ProgrammingRegistry.lookup(sesId)) == null)
        {
            ses.setPendingResponse(408, "Programming session not found");
            return (false);
        }
        
        // convert address
        try
        {
            // Numbers are parsed in base 10; any parse exception is reported as an invalid value.
            startAddr = UnitTable.parseNumber(addrStr, 
                    10, 0);
        }
        catch (Exception pe)
        {
            ses.setPendingResponse(408, "Invalid start address");
            return (false);            
        }
        // convert byte count
        try
        {
            byteCount = UnitTable.parseNumber(ctStr, 
                    10, 0);
        }
        catch (Exception pe)
        {
            ses.setPendingResponse(408, "Invalid byte count");
            return (false);            
        }
        
        // perform the read
        try
        {
            String data = prg.getMemoryHex(startAddr, byteCount);
            ses.setPendingResponse(316, 
                    "RawData=" + data);
        }
        catch (PPArrayIndexException pe)
        {
            ses.setPendingResponse(461, pe.getMessage());
        }
        catch (PPBadParameterException pe)
        {
            ses.setPendingResponse(460, pe.getMessage());
        }
        catch (PPException pe)
        {
            ses.setPendingResponse(408, pe.getMessage());
        }
        
        return (false);
    }
}
