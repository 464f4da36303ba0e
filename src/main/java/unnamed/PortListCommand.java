/*
 * Handles PORT LIST. It first makes sure serial network support is loaded, then rejects any
 * argument, asks the port library's supporter for port names, and sends one 125 line per port with
 * status available or inuse. A missing supporter or a library failure gives 408, and an empty
 * result gives 126. execute returns false on every path.
 */
package unnamed;

import com.brinono.cgate.cbus.net.CBusSerialNetwork;
import com.brinono.cgate.cmd.Command;
import com.brinono.portpower.common.PortSupporterException;

import java.util.StringTokenizer;

public final class PortListCommand extends Command
{


    public PortListCommand()
    {
    	accessControl = new AccessLevel( 4 );
        name = "Return a list of local serial ports";
        setHelpText( new String[] {
        				"syntax: PORT LIST",
        				"Return a list of local serial ports interfaces on the server." } );
    }

    @Override
    final protected boolean execute( CommandContext context, StringTokenizer args, CommandSession session )
    {
        // The serial network support must be loaded before the port library has a supporter.
        CBusSerialNetwork.ensureLoaded();

        // A null tokenizer counts as no arguments. Any token gives a 400 with no text.
        if( args != null 
                && args.hasMoreTokens() ) {
            session.setPendingResponse( 400, null );
            return false;
        }

        PortPowerManager lib = PortPowerManager.getInstance();
        // Checked before listing because every later step calls through supporter.
        if( lib.supporter == null ) {
            String errString = "No active port library!  This is a SERIOUS problem.  "
                              +"Please report this to technical support.";
            session.setPendingResponse( 408, errString);
            return false;            
        }

        String[] portNames = null;
        
        
        try {
        	PortPowerManager portPowerManager = PortPowerManager.getInstance();
            portNames = portPowerManager.supporter.listPorts();
        } catch( PortSupporterException e ) {
        	String errString = "Failure in port library: " + e.getMessage();            
            session.setPendingResponse( 408, errString);
            return false;
        }
        // A null list and an empty list are handled alike, with one 126 response.
        if( portNames == null 
          || portNames.length == 0 ) {
            session.setPendingResponse( 126, "no ports found" );
            return false;
        }
        
        for( String name : portNames ) {
        	
        	String status = "available";

        	PortPowerManager portPowerManager = PortPowerManager.getInstance();
            // Availability is queried per port. For example, COM1 free and COM2 held give
            // "port=COM1 status=available", then "port=COM2 status=inuse".
            if( !portPowerManager.supporter.isPortAvailable( name ) ) {
            	status = "inuse";
            }
            session.setPendingResponse( 125, "port=" + name + " status=" + status );
        }

        return false;
    }
}
