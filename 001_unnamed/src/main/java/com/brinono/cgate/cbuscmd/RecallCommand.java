package com.brinono.cgate.cbuscmd;

import com.brinono.cgate.cbus.CBusCommandException;
import com.brinono.cgate.cbus.CBusRecallCommand;
import com.brinono.cgate.cbus.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class RecallCommand extends Command {
	public RecallCommand() {
		this.accessControl = new AccessControl(5);
	}
	
	protected boolean runCommand(AccessContext context, StringTokenizer tok, PrintWriter out) {
		String add = nextArg(tok);
		if(add == null)
			{Command.syntaxError(out); return(false);}
			
		String startParamString = nextArg(tok);
		if(startParamString == null)
			{Command.syntaxError(out); return(false);}
			
		// A leading "$" marks the start parameter as hex, so "$1A" gives 26. The count is always
		// decimal.
		int radix = 10;
		if(startParamString.startsWith("$")) {
			radix = 16;
			startParamString = startParamString.substring(1);
		}
		int startParam;
		try {
			startParam = Integer.parseInt(startParamString, radix);
		} catch(NumberFormatException e) {
			Command.syntaxError(out);
			return(false);
		}
		
		String numParamString = nextArg(tok);
		int numParam;
		// If the count is omitted, one byte is recalled.
		if(numParamString == null)
			numParam = 1;
		else {
		
			try {
				numParam = Integer.parseInt(numParamString);
			} catch(NumberFormatException e) {
				Command.syntaxError(out);
				return(false);
			}
		}
		
		// The start must be at least 0, the count must be 1 to 8, and the last address
		// start+count-1 must not pass 0xff. For example, $FC with count 4 ends at $FF and is
		// accepted; count 5 gets 405.
		if(startParam+numParam-1 > 0xff || startParam < 0 || numParam > 8 || numParam < 1) {
			Response resp = new Response(405, out);
			return(false);
		}
		
		CGateAddressParser parser = new CGateAddressParser();
		CGateObjectSet objs = null;
		
		try {
			objs = parser.parseAddress(add, false, null);
		} catch(AddressParseException AddEx) {
			Response resp = new Response(401, out, true, AddEx.getMessage());
			return(false);
		}
		
		if(objs == null) {
			Response resp = new Response(401, out);
			return(false);
		}
		
		Enumeration en = objs.elements();
		while(en.hasMoreElements()) {
			Object o = en.nextElement();
			// Objects that are not CBusUnit are skipped without any response line.
			if(o instanceof CBusUnit) {
				CBusUnit unit = (CBusUnit)o;
				CBusRecallCommand comm = new CBusRecallCommand();
				comm.setSourceNetwork(unit.getInterface());
				comm.build(unit.getAddress(), startParam, numParam);
				
				try {
					comm.send();
				} catch(CBusCommandException cmde) {
					// A send failure raises its event and reports 401 for this unit, and the loop
					// moves on to the next one.
					cmde.sendEvent();
					Response resp = new Response(401, unit.sig, out, !en.hasMoreElements(), cmde.getMessage());
					continue;
				}
				
				int[] ret = comm.getParams(startParam, numParam);
				if(ret == null) {
					Response resp = new Response(522, unit.sig, out, !en.hasMoreElements(), "Could not recall bytes");
				} else {
					// Starts the line with "300-" when more objects follow and "300 " on the last.
					// Each value is then written as "$hex(dec),", e.g. 26 prints "$1a(26),", and
					// the final comma is trimmed.
					String sval = "300"+(en.hasMoreElements()?"-":" ")+unit.sig.printAdd()+": recall=";
					for(int z=0; z < numParam; z++)
						sval = sval + "$" + Integer.toString(ret[z],16) + "(" + Integer.toString(ret[z],10) +"),";
					out.println(sval.substring(0,sval.length()-1));
				}
			}
		}
		
		return(false);
	}
	
};
