/*
 * Returns a block of raw data from an open programming session. It reads a session name, a start
 * address and a byte count, and looks the session up in ProgSessionRegistry. Both numbers are then
 * parsed with DaliGatewayStepsFactory.parseNumber. The result of getRawData is reported as a
 * single 316 line, or as an error line whose code depends on the exception type.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPArrayIndexException;
import com.brinono.cgate.cbus.pp.PPBadParameterException;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Provides the raw data of a programming session for a start address
 * and byte count.
 */
public final class RawDataCommand extends BaseCommand 
{
    public RawDataCommand() {
        super();
    }

    /**
     * Gets the raw data for a unit.
     */
    @Override
    protected final boolean runCommand(final AccessContext ac, StringTokenizer tokenizer, final Response response)
    {
    	if (tokenizer == null) {
             response.addLine(400, null);
             return(false);
        }
     
        String progName = null;
        String startAddress = null;
        String byteCount = null;

        // The three tokens are required in this order; any missing one ends the command with a
        // bare 400 line before the session lookup.
        if (tokenizer.hasMoreTokens()) {
             progName = tokenizer.nextToken();
        }
        else {
             response.addLine(400, null);
             return(false);
        }
        if (tokenizer.hasMoreTokens()) {
             startAddress = tokenizer.nextToken();
        }
        else {
             response.addLine(400, null);
             return(false);
        }
        if (tokenizer.hasMoreTokens()) {
             byteCount = tokenizer.nextToken();
        }
        else {
             response.addLine(400, null);
             return(false);
        }

        AddressResolver cir;
		
        // The session is checked before the numbers are parsed, so an unknown session is reported
        // even when the address is malformed.
        if ((cir = ProgSessionRegistry.findSession(progName)) == null) {
                response.addLine(408, "Programming session not found");
                return(false);
        }
		
		int start = 0;
		try {
            // Any exception from parsing becomes its own 408 message and stops the command, so
            // getRawData is only reached with two parsed integers.
            start = DaliGatewayStepsFactory.parseNumber(startAddress, 10, 0);
		} catch (Exception ex) {
            response.addLine(408, "Invalid start address");
			return false;
		}

		int count = 0;
		try {
            count = DaliGatewayStepsFactory.parseNumber(byteCount, 10, 0);
		} catch (Exception ex) {
            response.addLine(408, "Invalid byte count");
			return false;
		}
		
		try {
            // Errors from getRawData map by exception type to 461, 460 or 408, the same codes the
            // paramget command uses.
            String value = cir.getRawData(start, count);
            response.addLine(316, "RawData=" + value);

        } catch (PPArrayIndexException e) {
            response.addLine(461, e.getMessage());

        } catch (PPBadParameterException e) {
            response.addLine(460, e.getMessage());

        } catch (PPException e) {
            response.addLine(408, e.getMessage());

        }

        return(false);
    }
   
}
