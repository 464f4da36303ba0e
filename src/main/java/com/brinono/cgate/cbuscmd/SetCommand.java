/*
 * Handles SET by first checking that the address, parameter name and value are all present, then
 * resolving the address to a set of objects and calling set(param, value, context) on each. A
 * parameter name of "?" lists each object's parameters via paramList instead, though a value token
 * is still required, as in "SET g1 ? x". Each object produces one response, flagged as final only
 * for the last.
 */
package com.brinono.cgate.cbuscmd;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.expose.AccessControl;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterFormatException;
import com.brinono.cgate.sys.expose.ParameterNotFoundException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterOutOfRangeException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

class SetCommand extends Command {
	public SetCommand() {
		this.accessControl = new AccessControl(3);
		
		String helpText[] = {
			"syntax: SET <object-id> <param-name> <value>",
			"Set the parameter given in <param-name> to the value in",
			"<value> for the object <object-id>.",
			"<object-id> is a network, group, unit, or system entity",
			"<param-name> is a named parameter.",
			"<value> is the value to set the parameter to."
		};
		
		setHelpText(helpText);
	}
	
	protected boolean runCommand(AccessContext context, StringTokenizer tok, PrintWriter out) {
		CGateAddressParser parser = new CGateAddressParser();
		CGateObjectSet objs = null;
		
		String add = nextArg(tok);
			
		if(add == null)
			{Command.syntaxError(out); return(false);}
		String param = nextArg(tok);
		if(param == null)
			{Command.syntaxError(out); return(false);}
		String value = nextArg(tok);
		if(value == null)
			{Command.syntaxError(out); return(false);}
			
		// An address syntax error gives 400 with only the message. An unknown object or any other
		// parse error gives 401 with the address and the message in parentheses.
		try{
			objs = parser.parseAddress(add, false, null);
		} catch(AddressSyntaxException AddEx) {
			Response resp = new Response(400, out, true, AddEx.getMessage());
			return(false);
		} catch(DoesNotExistException NoEx) {
			Response resp = new Response(401, out, true, add+" ("+NoEx.getMessage()+")");
			return(false);
		} catch(AddressParseException ParseEx) {
			Response resp = new Response(401, out, true, add+" ("+ParseEx.getMessage()+")");
			return(false);
		}
		
		// An empty set ends the command with a bare 401 before any per-object response.
		if(objs.objectCount()<1) {
			Response resp = new Response(401, out);
			return(false);
		}
		
		
		Enumeration en = objs.elements();
		while(en.hasMoreElements()) {
			CGateObject o = (CGateObject)en.nextElement();
			// The match is exact, so only a lone "?" lists parameters and any other name goes to
			// set.
			if(param.equals("?")) {
				Response resp = new Response(300, o.sig, out, !en.hasMoreElements(), "Parameters="+o.paramList());
			} else {
				// Each exception maps to a code: security 420, not found 402, out of range and bad
				// format both 405, operation failed 408, and any other ParameterException 402. The
				// specific catches come first so they are matched before the general
				// ParameterException.
				try{
					o.set(param, value, context);
					Response resp = new Response(200, out, !en.hasMoreElements(), o.sig.printAdd());
				} catch(ParameterSecurityException PSecEx) {
					Response resp = new Response(420, out, !en.hasMoreElements(), o.sig.printAdd()+" ("+PSecEx.getMessage()+")");
				} catch(ParameterNotFoundException PNFEx) {
					Response resp = new Response(402, out, !en.hasMoreElements(), o.sig.printAdd()+" ("+PNFEx.getMessage()+")");
				} catch(ParameterOutOfRangeException POOREx) {
					Response resp = new Response(405, out, !en.hasMoreElements(), o.sig.printAdd()+" ("+POOREx.getMessage()+")");
				} catch(ParameterFormatException PFEx) {
					Response resp = new Response(405, out, !en.hasMoreElements(), o.sig.printAdd()+" ("+PFEx.getMessage()+")");
				} catch(ParameterOperationFailedException POFEx) {
					Response resp = new Response(408, out, !en.hasMoreElements(), o.sig.printAdd()+" ("+POFEx.getMessage()+")");
				} catch(ParameterException PEx) {
					Response resp = new Response(402, out, !en.hasMoreElements(), o.sig.printAdd()+" ("+PEx.getMessage()+")");
				}
			}
		}
		
		return(false);
	}
	
};
