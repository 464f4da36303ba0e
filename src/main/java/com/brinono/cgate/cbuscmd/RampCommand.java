/*
 * Handles RAMP by resolving the first argument to a set of objects and calling each object's
 * "Ramp" method with the rest of the line, the level and time, which that method parses itself.
 * Every object needs the same arguments, so tokStore captures the remainder once and tokClone
 * rebuilds a tokenizer from it for each object. A failure while resolving ends the command with
 * one response. Otherwise each object yields its own response, flagged as final only for the last.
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
//descr:	Server command:  Ramps the addressed objects to a level over a time.
//

class RampCommand extends Command {
	
	/**
	 * Holds the unparsed remainder of the command line between tokStore and the tokClone calls of
	 * one run. It lives on the single registered instance, so it persists from one run to the
	 * next.
	 */
	String remainingArgs = "";
	
	public RampCommand() {
		this.accessControl = new AccessControl(3);
		
		String helpText[] = {
			"syntax: RAMP <object-id> <ramp level> <time>",
			"Sends a ramp message to the specified object, ramping to the <level> in the <time>",
			"<object-id> must resolve to a CBus Group or other object that can be ramped.",
			"<level> is between 0 and 255",
			"<time> is a number of seconds follwed by 's' or a number of",
			"minutes followed by 'm'."
		};
		
		setHelpText(helpText);
	}
	
	protected boolean runCommand(AccessContext context, StringTokenizer tok, PrintWriter out) {
		CGateAddressParser parser = new CGateAddressParser();
		CGateObjectSet objs = null;
		
		String add = nextArg(tok);
		
		if(add == null)
			{Command.syntaxError(out); return(false);}
			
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
			return false;
		}
		
		
		// This must run after the address is taken and before the loop, so the stored text starts
		// at the level; for example "RAMP g1 128 4s" stores " 128 4s".
		tokStore(tok);
		
		Enumeration en = objs.elements();
		while(en.hasMoreElements()) {
			CGateObject o = (CGateObject)en.nextElement();
			try {
				if(o.runMethod("Ramp", context, tokClone(), null).success)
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
	
	// keeps the rest of the command line so each object gets its own fresh tokenizer
	void tokStore(StringTokenizer tok) {
		// nextToken with an empty delimiter set returns everything left on the line as one token,
		// leading space included. When nothing is left it throws, the remainder becomes empty and
		// every Ramp call sees no arguments.
		try {this.remainingArgs = tok.nextToken("");}
		catch(Exception e){this.remainingArgs="";}
	}
	
	StringTokenizer tokClone() {
		return(new StringTokenizer(this.remainingArgs));
	}

};
