package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Command used to reset a configuration parameter of an object.
 */
public final class ResetConfigCommand
        extends Command
{


    public ResetConfigCommand()
    {
        accessControl = new AccessLevel( 4 );
    }

    @Override
    protected final boolean runCommand( AccessContext ctx,
                                        StringTokenizer st, Response out )
    {
        // The parameter is optional. Without it, every parameter in the global key set is reset on
        // the object.
        if ( !st.hasMoreTokens() ) {
            syntaxErrorMissingParam( out, "<object>" );
            return false;
        }

        String appAddress = st.nextToken();

        String param = null;
        if ( st.hasMoreTokens() ) {
            param = st.nextToken();
        }

        ConfigStore appdata = null;
        // Unlike get and set, "global" is not special here. It goes through address resolution
        // like any other name.
        if ( appAddress.equals( "project" ) ) {
            String dir = ctx.getDirectory();
            try {
                appdata = ProjectRegistry.getProject( dir );
            } catch ( ProjectException pe ) {
            }
        }

        if ( appdata == null ) {
            AddressParser parser = new AddressParser();
            ApplicationList apps;
            try {
                apps = parser.resolve( ctx.getDirectory(), appAddress, false, null );
            } catch ( AddressSyntaxException e ) {
                out.send( 400, e.getMessage() );
                return false;
            } catch ( DoesNotExistException e ) {
                out.send( 401, appAddress + " (" + e.getMessage() + ")" );
                return false;
            } catch ( AddressParseException e ) {
                out.send( 401, appAddress + " (" + e.getMessage() + ")" );
                return false;
            }

            // Valid addresses?
            if ( apps.objects.size() == 0 ) {
                out.send( 440, "No object specified." );
                return false;
            }
            if ( apps.objects.size() != 1 ) {
                out.send( 440, "Too many objects specified." );
                return false;
            }

            Object app = apps.objects.elements().nextElement();
            if ( !( app instanceof ConfigStore ) ) {
                out.send( 440, "Not an object with config parameters." );
                return false;
            }

            appdata = (ConfigStore) app;
        }

        try {
            // Only a named parameter is checked for obsolescence. A full reset includes obsolete
            // keys.
            if ( param != null ) {
                ConfigParameter parmDef = GlobalConfig.global.getParameterDefinition( param );
                // getParameterDefinition reports an unknown name by throwing ConfigException,
                // which becomes "config parameter not found".
                if ( parmDef.isObsolete() ) {
                    out.send( 408, "Can't reset an obsolete option." );
                    return false;
                }
            }
        } catch ( ConfigException e ) {
            out.send( 408, "config parameter not found" );
            return false;
        }

        try {
            resetParameter( param, appdata );
        } catch ( ConfigException e ) {
            out.send( 408, e.getMessage() );
            return false;
        }

        ok( out );
        return false;
    }

    /**
     * Resets the given config parameter, or all config parameters if param is null.
     */
    private static void resetParameter( String param, ConfigStore appdata )
            throws ConfigUnknownParameterException
    {
        // Just reset for specified object.
        if ( param != null ) {
            appdata.resetParameter( param );
            return;
        }

        // Reset this object's parameters.
        Iterator itr = GlobalConfig.global.keyIterator();
        if ( itr != null ) {
            while ( itr.hasNext() ) {
                String paramName = (String) itr.next();
                appdata.resetParameter( paramName );
            }
        }
    }
}
