/*
 * Answers a TREE request by resolving an address and, for each network it matches, writing a
 * listing of the network, its units, and each application with its groups, all as 320 lines. Units
 * are found by probing indices 0 to 255, applications 0 to 254 and groups 0 to 255, skipping empty
 * slots, so the output comes in index order. Each network listing ends with a "-end-" line.
 * Matched objects that are not networks each get one 402 line with their address.
 */
package com.brinono.cgate.cbuscmd;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * tree command handler
 */

public class TreeCommand extends Command {

	public TreeCommand() {
		super();
		accessControl = new AccessControl( 2 );
	}

	protected boolean runCommand( AccessContext ctx, StringTokenizer params, PrintWriter out ) {

		String address;
		int responseCode;

		// Every listing line uses this one code; only the closing "-end-" or 402 line of the last
		// object passes true as the last-line flag.
		responseCode = 320;

		if( ( address = this.nextArg( params ) ) == null ) {
			Command.syntaxError( out );
			return false;
		}

		CGateAddressParser parser = new CGateAddressParser();
		CGateObjectSet ch;
		CGateObject c;
		Enumeration e;

		try {
			ch = parser.parseAddress( address, false, null );
		} catch( AddressParseException x ) {
			new Response( 401, out, true, x.getMessage() );
			return false;
		}
		if( ch == null ) {
			new Response( 401, out );
			return false;
		}
		// Null and empty sets are both answered with 401 before any listing starts.
		if( ch.objectCount() < 1 ) {
			new Response( 401, out );
			return false;
		}

		e = ch.elements();
		while( e.hasMoreElements() ) {
			c = (CGateObject) e.nextElement();
			if( c instanceof com.brinono.cgate.cbus.CBusNetwork ) {
				com.brinono.cgate.cbus.CBusNetwork net = (com.brinono.cgate.cbus.CBusNetwork) c;
				if( net == null ) {
					new Response( 401, out );
					return false;
				}

				// print info on the network itself
				new Response( responseCode, out, false, " Network name:" + net.getNetworkName() +
							  " type=" + net.getInterfaceType() + " address=" + net.getInterfaceName() +
							  " state=" + net.getStateString() );

				new Response( responseCode, out, false, "  Unit count=" + Integer.toString( net.getUnitCount() ) );
				new Response( responseCode, out, false, " Units:" );

				com.brinono.cgate.cbus.CBusUnit unit;

				// Each unit line shows its address, its index in hex (index 26 prints as $1a), and
				// both of its application numbers in decimal and hex.
				for( int i=0; i<256; i++ ) {
					unit = net.getUnit( i );
					if( unit == null ) continue;
					new Response( responseCode, out, false,
								unit.sig.printAdd() + " ($" + Integer.toString( i, 16 ) + ")" +
								" type=" + unit.getDeviceType() +
								" app=" + unit.getApplication()[0] + "($" + Integer.toString( unit.getApplication()[0], 16 ) + ")," +
										unit.getApplication()[1] + "($" + Integer.toString( unit.getApplication()[1], 16 ) + ")" +
								" state=" + unit.getStateString() +
								" groups=" + unit.getGroupList() );
				} // end for(;;)

				/* print details on application values */

				com.brinono.cgate.cbus.CBusApplication app;
				new Response( responseCode, out, false, "Applications:" );
				for( int j=0; j<255; j++ ) {
					// Null results are skipped, so only applications the network returns for that
					// index are printed, each followed by its groups.
					app = net.getApplication( j, false );
					if( app == null ) continue;
					new Response( responseCode, out, false, " Application "+Integer.toString( j )+" ($"+Integer.toString( j, 16 ) + ")" );
					com.brinono.cgate.cbus.CBusGroup group;
					new Response( responseCode, out, false, " Groups:" );
					for( int k=0; k<256; k++ ) {
						String groupKind = "";
						group = app.getGroup( k );
						if( group == null ) continue;
						// A phantom group's marker replaces an area marker because it is tested
						// second; ordinary groups get an empty suffix.
						if( group.isArea() ) groupKind = "(area)";
						if( group instanceof com.brinono.cgate.cbus.CBusPhantomGroup ) groupKind = "(phantom)";
						new Response( responseCode, out, false,
									"  " + group.sig.printAdd() + " ($" + Integer.toString( k, 16 ) + ")" +
									" level=" + Integer.toString( group.getLevel() ) +
									" state=" + group.getStateString() +
									" units=" + group.getUnitList() + " " + groupKind );
					} // end for( k=0; ; ) -- groups
				} // end for( j=0; ; ) -- applications
				// The flag is false on every earlier line of a listing, so only this closing line
				// can mark the end of the whole reply.
				new Response( responseCode, out, !e.hasMoreElements(), "-end-" );
			}
			else {
				new Response( 402, out, !e.hasMoreElements(), c.getSig().printAdd() );
			}
		}
		return false;
	}
}
