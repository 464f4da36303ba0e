/*
 * Handles a STORE request by writing a level value, plus up to eight raw byte values, to every
 * CBusUnit matched by an address, and reports a result line per unit. Arguments are parsed and
 * range-checked first; then the address is resolved and filtered down to CBusUnit objects. Finally
 * one CBusStoreCommand is built and sent for each unit in turn. Writing is refused with 420 when
 * the allow-recall-write property is anything but yes, compared case-insensitively; an unset
 * property counts as yes.
 */
package com.brinono.cgate.cbuscmd;

import com.brinono.cgate.cbus.CBusCommandException;
import com.brinono.cgate.cbus.CBusStoreCommand;
import com.brinono.cgate.cbus.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.ConfigChange;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * store command handler
 */

public class StoreCommand extends Command {

	public StoreCommand() {
		super();
		accessControl = new AccessControl( 5 );
	}

	protected boolean runCommand( AccessContext ctx, StringTokenizer params, PrintWriter out ) {
		int nInputValue = 2;
		int nRadix = 0;
		String sLevel, sInputValue;
		int nLevel;
		int[] rawValues = new int[8];
		int rawValueCount = 0;

		if( ! CGateProperties.get( "allow-recall-write", "yes" ).equalsIgnoreCase("yes") ) {
			new Response( 420, out );
			return false;
		}
		/*
		 *	STORE //ICN/5/3/4 10 0 0
		 */
		if( ( sLevel = this.nextArg( params ) ) == null ) {
			// sLevel holds the address text, and sInputValue next holds the level.
			Command.syntaxError( out );
			return false;
		}
		if( ( sInputValue = this.nextArg( params ) ) == null ) {
			Command.syntaxError( out );
			return false;
		}
		/** a $ prefix marks a hexadecimal number */
		if( sInputValue.startsWith("$") ) {
			sInputValue = sInputValue.substring(1);
			nRadix = 16;
		}
		else nRadix = 10;
		// Example: "$1F" parses in base 16 to 31, and "31" in base 10 gives the same value; a
		// non-numeric value is a syntax error.
		try {
			nInputValue = Integer.parseInt( sInputValue, nRadix );
		} catch( NumberFormatException e ) {
			Command.syntaxError( out );
			return false;
		}

		// At most eight further tokens are read as raw values, each decimal or $-prefixed hex and
		// within 0 to 255. Extra tokens are left unread, and any bad token aborts the command with
		// a syntax error.
		while( params.hasMoreTokens() && rawValueCount < rawValues.length ) {
			sInputValue = params.nextToken();
			if( sInputValue == null ) {
				Command.syntaxError( out );
				return false;
			}
			if( sInputValue.startsWith("$") ) {
				sInputValue = sInputValue.substring(1);
				nRadix = 16;
			}
			else nRadix = 10;
			try {
				rawValues[rawValueCount] = Integer.parseInt( sInputValue,nRadix );
				if( rawValues[rawValueCount] < 0 || rawValues[rawValueCount] > 0xff ) {
					Command.syntaxError( out );
					return false;
				}
				rawValueCount++;
			} catch( NumberFormatException e ) {
				Command.syntaxError( out );
				return false;
			}
		}

		// The level's range is checked only after the raw values, so a bad raw value reports a
		// syntax error even when the level is also out of range; a level of "256" or "-1" gives
		// 405.
		if( nInputValue > 0xff || nInputValue < 0 ) {
			new Response( 405, out );
			return false;
		}
		nLevel = nInputValue;

		CGateAddressParser parser = new CGateAddressParser();
		CGateObjectSet ch;
		Enumeration e;
		CBusUnit unit;
		CBusStoreCommand store;

		try {
			ch = parser.parseAddress( sLevel, false, null );
		} catch( AddressParseException x ) {
			new Response( 401, out, true, x.getMessage() );
			return false;
		}
		if( ch == null ) {
			new Response( 401, out );
			return false;
		}

		// Units are collected first, so that an address yielding no units is rejected with one 401
		// before any message is sent.
		Vector units = new Vector();
		e = ch.elements();
		while( e.hasMoreElements() ) {
			Object o = e.nextElement();
			if( o instanceof CBusUnit ) units.addElement( o );
		}
		if( units.isEmpty() ) {
			new Response( 401, out );
			return false;
		}
		e = units.elements();
		while( e.hasMoreElements() ) {
			Object o = e.nextElement();
			// Objects that are not units, such as groups or networks, were dropped above with no
			// response line; if nothing matches, a 401 is sent.
			if( !(o instanceof CBusUnit ) ) continue;
			unit = (CBusUnit) o;
			store = new CBusStoreCommand();
			store.setSourceNetwork( unit.getInterface() );
			// rawValueCount is passed along with the array, since the slots past it were never
			// filled and stay 0.
			store.build( unit.getAddress(), nLevel, nLevel, rawValues, rawValueCount );

			// A send failure or a missing reply is reported for that unit only, as 401 or 522, and
			// the loop moves on. Only a unit that answered has its change announced through
			// ConfigChange and gets a 200.
			try {
				store.send();
			} catch( CBusCommandException x ) {
				x.sendEvent();
				new Response( 401, null, out, !e.hasMoreElements(), unit.sig.printAdd() );
				continue;
			}
			if( !store.gotResponse() ) {
				new Response( 522, null, out, !e.hasMoreElements(), unit.sig.printAdd() + ": No response received" );
				continue;
			}
			ConfigChange.changeAdvice( unit.sig.printAdd() );
			new Response( 200, null, out, !e.hasMoreElements(), unit.sig.printAdd() );
		} /* end while() */
		return false;
	}
}
