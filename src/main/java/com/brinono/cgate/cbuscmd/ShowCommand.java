/*
 * Answers a GET or SHOW request by resolving one address to a set of objects and writing one
 * response line per object. Each line holds either the named parameter's value or, when the name
 * is "?", the object's parameter list. A failure to resolve the address ends the command with a
 * single 400 or 401 line. A parameter failure on one object yields a 402, 408 or 420 line for that
 * object, and the loop goes on to the rest.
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
import com.brinono.cgate.sys.expose.ParameterNotFoundException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * show command handler
 */
class ShowCommand extends Command {
	public ShowCommand() {
		super();
		accessControl = new AccessControl( 2 );
		String[] helpText = {
				"syntax: GET <object-id> <param-name>",
				"or:     SHOW  <object-id> <param-name>",
				"Show the parameter given in <param-name> for the object",
				"given in <object-id>.",
				"<object-id> is a network, group, unit, application, terminal or system entity",
				"<param-name> is a named parameter or '*' to show all parameters"
		};
		setHelpText( helpText );
	}

	protected boolean runCommand( AccessContext ctx, StringTokenizer params, PrintWriter out ) {
		String address, paramName, value;
		CGateAddressParser parser = new CGateAddressParser();
		CGateObjectSet challname;
		CGateObject ch;
		Enumeration e;

		// Both arguments are required; a missing one stops the command with a syntax error before
		// any address lookup.
		if( ( address = this.nextArg( params ) ) == null ) {
			Command.syntaxError( out );
			return false;
		}
		if( ( paramName = this.nextArg( params ) ) == null ) {
			Command.syntaxError( out );
			return false;
		}
		try {
			challname = parser.parseAddress( address, false, null );
		} catch( AddressSyntaxException x ) {
			// A syntax error in the address gets code 400 with only the message, whereas the
			// lookup failures below get 401 with the address prefixed.
			new Response( 400, out, true, x.getMessage() );
			return false;
		} catch( DoesNotExistException x ) {
			new Response( 401, out, true, address + " (" + x.getMessage() + ")" );
			return false;
		} catch( AddressParseException x ) {
			new Response( 401, out, true, address + " (" + x.getMessage() + ")" );
			return false;
		}
		// An address that parses but matches no objects still gets a 401.
		if( challname.objectCount() < 1 ) {
			new Response( 401, out );
			return false;
		}

		e = challname.elements();
		while( e.hasMoreElements() ) {
			ch = (CGateObject) e.nextElement();
			// The literal "?" is taken as a request for the object's parameter list rather than as
			// a parameter name.
			if( paramName.equals("?") ) {
				// The fourth argument is true only for the last object in the set, so an address
				// matching three objects passes false, false, true.
				new Response( 300, ch.sig, out, !e.hasMoreElements(), "Parameters=" + ch.paramList() );
			}
			else {
				try {
					// The access context goes along with the lookup; each exception class maps to
					// its own code, and the final ParameterException catch answers any other
					// parameter failure with 402.
					value = ch.get( paramName, ctx );
					new Response( 300, ch.sig, out, !e.hasMoreElements(), paramName + "=" + value );
				} catch( ParameterSecurityException x ) {
					new Response( 420, out, !e.hasMoreElements(), ch.sig.printAdd() + " (" + x.getMessage() + ")" );
				} catch( ParameterNotFoundException x ) {
					new Response( 402, out, !e.hasMoreElements(), ch.sig.printAdd() + " (" + x.getMessage() + ")" );
				} catch( ParameterOperationFailedException x ) {
					new Response( 408, out, !e.hasMoreElements(), ch.sig.printAdd() + " (" + x.getMessage() + ")" );
				} catch( ParameterException x ) {
					new Response( 402, out, !e.hasMoreElements(), ch.sig.printAdd() + " (" + x.getMessage() + ")" );
				}
			} /* end if( paramName.equals("?") ) */
		}
		return false;
	}
}
