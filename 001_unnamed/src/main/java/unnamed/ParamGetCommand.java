/*
 * Answers a request for one or all parameter values of an open programming session. The tokenizer
 * must supply a session name and a parameter name. The session is looked up through
 * ProgSessionRegistry, and each value is fetched from the resulting AddressResolver and written as
 * a 315 line in name=value form. A parameter name of "*" walks every Param the session's factory
 * yields. A failure on one parameter adds an error line and the loop moves on. Extra results
 * collected in a shared list are sent once at the end through sendList.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPArrayIndexException;
import com.brinono.cgate.cbus.pp.PPBadParameterException;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cbus.pp.unitspec.Param;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Implements the paramget command
 */
public final class ParamGetCommand extends BaseCommand 
{
    public ParamGetCommand() {
        super();
    }

    /**
     * Gets the name and value pairs of the requested parameters
     * of a programming session.
     */
    @Override
    protected final boolean runCommand(final AccessContext ac, StringTokenizer tokenizer, final Response response)
    {
        // A null tokenizer and each missing token end the command with a bare 400 line, before any
        // session lookup.
        if (tokenizer == null) {
             response.addLine(400, null);
             return(false);
        }
        
        String progName = null;
        String paramName = null;

        if (tokenizer.hasMoreTokens()) {
             progName = tokenizer.nextToken();
        }
        else {
             response.addLine(400, null);
             return(false);
        }
        if (tokenizer.hasMoreTokens()) {
             paramName = tokenizer.nextToken();
        }
        else {
             response.addLine(400, null);
             return(false);
        }

        AddressResolver cir;
        if ((cir = ProgSessionRegistry.findSession(progName)) == null) {
                response.addLine(408, "Programming session not found");
                return(false);
        }

        ResponseSink responseSink = new ResponseSink(response);
	
	// One list is shared by every getParam call below, including all iterations of the "*" loop,
	// and is handed to sendList once either branch finishes.
	ArrayList args = new ArrayList();
	if(paramName.equals("*")) {
		PPFactory factory = cir.factory;
		if(null == factory) {
            response.addLine(460, "Parameter not found");
            return(false);
        }
		Iterator<Param> piter = factory.paramIterator();
		if (piter == null) {
            response.addLine(460, "Parameter not found");
            return(false);
        }
		// Each iteration has its own try, so one failing parameter reports its own error code and
		// the rest are still fetched. For example, three params with the second one bad give 315,
		// then 460, 461 or 408, then 315.
		while(piter.hasNext()) {
			Param param = piter.next();
			paramName = param.getName();
			try {
                String value = cir.getParam(paramName,responseSink,args, Address.fromSink(responseSink));
                response.addLine(315, paramName + "=" + value);

			} catch (PPArrayIndexException e) {
                response.addLine(461, e.getMessage());

			} catch (PPBadParameterException e) {
                response.addLine(460, e.getMessage());

			} catch (PPException e) {
                response.addLine(408, e.getMessage());

			}
		}
	} else {
        try {
    		String value = cir.getParam(paramName,responseSink,args, Address.fromSink(responseSink));
            response.addLine(315, paramName + "=" + value);
        } catch (PPArrayIndexException e) {
            response.addLine(461, e.getMessage());

        } catch (PPBadParameterException e) {
            response.addLine(460, e.getMessage());

        } catch (PPException e) {
            response.addLine(408, e.getMessage());

        }
	}
	
	sendList(response, args);

        // Returns false on every path, including success.
        return(false);
    }
}
