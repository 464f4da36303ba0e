/*
 * Handles the ON server command by resolving its one address argument with CGateAddressParser into
 * a set of objects and calling each object's "On" method with the caller's access context and the
 * remaining tokenizer. An address failure ends the command with a single response. Otherwise each
 * object gets its own response, and the final flag is set only on the last one. Access control
 * level 3 is set at construction.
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
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

//
//descr:	Server command:  Sends an on message to the addressed objects.
//

class OnCommand extends Command {
	public OnCommand() {
		this.accessControl = new AccessControl(3);
		
		String helpText[] = {
			"syntax: ON <object-id>",
			"Sends an on message to the object.",
			"<object-id> must resolve to a CBus Group."
		};
		
		setHelpText(helpText);
	}
	
	/**
	 * Reports each object as follows: 200 when On returns success, 408 when it does not, and 420,
	 * 402, 405 or 408 for security, not-found, parameter and other method exceptions. Returns
	 * false on every path.
	 */
	protected boolean runCommand(AccessContext context, StringTokenizer tok, PrintWriter out) {
		CGateAddressParser parser = new CGateAddressParser();
		CGateObjectSet objs = null;
		
		String add = nextArg(tok);
		
		if(add == null)
			{Command.syntaxError(out); return(false);}
			
		// An address syntax failure gives 400 with only the parser message. A missing object or
		// any other parse failure gives 401 with the address followed by the message in
		// parentheses.
		try{
			objs = parser.parseAddress(add, false, null);
		} catch(AddressSyntaxException AddEx) {
			Response resp = new Response(400, out, true, AddEx.getMessage());
			return false;
		} catch(DoesNotExistException NoEx) {
			Response resp = new Response(401, out, true, add+" ("+NoEx.getMessage()+")");
			return false;
		} catch(AddressParseException ParseEx) {
			Response resp = new Response(401, out, true, add+" ("+ParseEx.getMessage()+")");
			return false;
		}
		
		if(objs.objectCount()<1) {
			Response resp = new Response(401, out, true, add+" (Object not found )");
		}
		
				
		// The final flag is !en.hasMoreElements() taken after nextElement, so with three objects
		// it is false, false, then true.
		Enumeration en = objs.elements();
		while(en.hasMoreElements()) {
			CGateObject o = (CGateObject)en.nextElement();
			try{
				if(o.runMethod("On", context, tok, null).success)
					new Response(200, out, !en.hasMoreElements(), o.sig.printAdd());
				else
					new Response(408, out, !en.hasMoreElements(), o.sig.printAdd());
						
			} catch(MethodSecurityException MetSecEx) {
				Response resp = new Response(420, out, !en.hasMoreElements(), o.sig.printAdd()+" ("+MetSecEx.getMessage()+")");
			} catch(MethodNotFoundException MetNotFoundEx) {
				Response resp = new Response(402, out, !en.hasMoreElements(), o.sig.printAdd()+" ("+MetNotFoundEx.getMessage()+")");
			} catch(MethodParameterException MetParEx) {
				Response resp = new Response(405, out, !en.hasMoreElements(), o.sig.printAdd()+" ("+MetParEx.getMessage()+")");
			} catch(MethodException MetEx) {
				Response resp = new Response(408, out, !en.hasMoreElements(), o.sig.printAdd()+" ("+MetEx.getMessage()+")");
			} 
		}
		
		
		return(false);
	}

};
