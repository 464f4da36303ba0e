/*
 * Handles SEND by resolving a network address and, for each CBusNetwork in the result, sending the
 * given command text upper-cased as a CBusCommand and reporting the first response line. It needs
 * access level 6, higher than the 3 or 5 used by the other commands here.
 */
package com.brinono.cgate.cbuscmd;

import com.brinono.cgate.cbus.CBusCommand;
import com.brinono.cgate.cbus.CBusCommandException;
import com.brinono.cgate.cbus.CBusNetwork;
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

//
//descr:	Send command for CBUS
//

class SendCommand extends Command {
		public SendCommand() {
		this.accessControl = new AccessControl(6);
		
		String helpText[] = {
			"syntax: Send <network-id> <command>",
			"Sends the literal command <command> to the network."
		};
		
		setHelpText(helpText);
	}
	
	public boolean runCommand(AccessContext context, StringTokenizer tok, PrintWriter out) {
		String networkName = nextArg(tok);
		if(networkName == null)
			{Command.syntaxError(out);	return(false);}
		String commandString = nextArg(tok);
		if(commandString == null)
			{Command.syntaxError(out);	return(false);}
			
		CGateAddressParser parser = new CGateAddressParser();
		CGateObjectSet objs = null;
		
		try {
			objs = parser.parseAddress(networkName, false, null);
		} catch(AddressParseException e) {
			Response resp = new Response(401, out, true, e.getMessage());
			return(false);
		}
		
		if(objs == null) {
			Response resp = new Response(401, out);
			return(false);
		}

		if(objs.objectCount()<=0) {
			Response resp = new Response(401, out);
			return(false);
		}
		
		CBusCommand send;
		CBusNetwork net;
		
		Enumeration en = objs.elements();
		while(en.hasMoreElements()) {
			Object o = en.nextElement();
			// Objects other than CBusNetwork are skipped without any response.
			if(!(o instanceof CBusNetwork))
				continue;
			net = (CBusNetwork)o;
			send = new CBusCommand();
			// The command is tied to its network by the name string the user typed, not by the
			// resolved net object.
			send.setSourceNetworkName(networkName);
			send.setCommandLine(commandString.toUpperCase());
			// Waits for exactly one response line with no retries, and getResponseLine(0) below
			// reads that line.
			send.setWaitForResponse(true);
			send.setMaxRetries(0);
			send.setExpectedResponseLines(1);
			
			try {
				send.send();
			} catch(CBusCommandException bce) {
				// A send error gives 524 with the network as the source, and the loop continues
				// with the next object.
				Response resp = new Response(524, net.sig, out, true, "Command send error");
				continue;
			}
			
			Response resp = new Response(300, out, true, "Response="+send.getResponseLine(0));
			
		}
		
		return(false);
	}
}
