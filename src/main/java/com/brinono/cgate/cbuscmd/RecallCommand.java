/*
 * Handles a recall of up to eight consecutive bytes from each addressed C-Bus unit's memory,
 * starting at a given offset, and writes one line per unit. The arguments are the address, the
 * start (decimal, or hex after "$") and an optional count that defaults to 1. Bad input gets
 * reportError or a pending response code, and objects that are not CBusUnit are skipped.
 */
package com.brinono.cgate.cbuscmd;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;

import unnamed.AccessLevel;
import unnamed.AddressParser;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class RecallCommand extends Command {
	public RecallCommand() {
		this.accessControl = new AccessLevel(5);
	}
	
	protected boolean execute(CommandContext context, StringTokenizer tok, CommandSession out) {
		String add = nextArg(tok);
		if(add == null)
			{reportError(out); return(false);}
			
		String startParamString = nextArg(tok);
		if(startParamString == null)
			{reportError(out); return(false);}
			
		int radix = 10;
		if(startParamString.startsWith("$")) {
			radix = 16;
			startParamString = startParamString.substring(1);
		}
		int startParam;
		try {
			startParam = Integer.parseInt(startParamString, radix);
		} catch(NumberFormatException e) {
			reportError(out);
			return(false);
		}
		
		String numParamString = nextArg(tok);
		int numParam;
		if(numParamString == null)
			numParam = 1;
		else {
		
			try {
				numParam = Integer.parseInt(numParamString);
			} catch(NumberFormatException e) {
				reportError(out);
				return(false);
			}
		}
		
		// Rejects with 405 unless 1 ≤ count ≤ 8, start ≥ 0 and the last offset stays within 0xff.
		// For example, start $FC (252) with count 4 ends at 255 and passes, while count 5 reaches
		// 256 and fails.
		if(startParam+numParam-1 > 0xff || startParam < 0 || numParam > 8 || numParam < 1) {
			out.setPendingResponse(405, null);
			return(false);
		}
		
		AddressSet objs = null;
		
		try {
			objs = AddressParser.resolveAddresses(context.getProjectName(), add, false, null);
		} catch(AddressParseException AddEx) {
			out.setPendingResponse(401, AddEx.getMessage());
			return(false);
		}
		
		if(objs == null || objs.size() == 0) {
			out.setPendingResponse(401, null);
			return(false);
		}
		
		Enumeration en = objs.getEnumeration();
		while(en.hasMoreElements()) {
			Object o = en.nextElement();
			if(o instanceof CBusUnit) {
				CBusUnit unit = (CBusUnit)o;
				unnamed.RecallCommand comm = new unnamed.RecallCommand();
				comm.setNetwork(unit.getNetwork());
				int[] ret;
				
				try {
					// sets the unit's memory pointer to the start parameter, then recalls the bytes
					ret = comm.recall(context.getSession(), unit.getUnitAddress(), startParam, numParam);
				} catch(CBusCommandException cmde) {
					// A failure on one unit is reported with that unit as the source, and the loop
					// moves on to the next object.
					cmde.sendEvent();
					out.setPendingResponseWithSource(401, unit.log, cmde.getMessage());
					continue;
				}
				
				if(ret == null) {
					out.setPendingResponseWithSource(522, unit.log, "Could not recall bytes");
				} else {
					// Builds a line such as "300-Name: recall=$1f(31),$c8(200)" for two bytes,
					// using "-" while more objects follow and a space otherwise. The substring
					// below cuts the trailing comma.
					String sval = "300"+(en.hasMoreElements()?"-":" ")+unit.log.getDisplayName()+": recall=";
					for(int z=0; z < numParam; z++)
						sval = sval + "$" + Integer.toString(ret[z],16) + "(" + Integer.toString(ret[z],10) +"),";
					out.writeLine(sval.substring(0,sval.length()-1));
				}
			}
		}
		
		return(false);
	}
	
};
