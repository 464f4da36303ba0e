/*
 * Sets a configuration parameter on one object to the dequoted text of all tokens after the
 * parameter name. The object is the current project for "project", the global config for "global",
 * and otherwise the single ConfigStore an address resolves to. Object resolution comes before
 * parameter validation, so a bad address is reported as 400, 401 or 440 even when the parameter is
 * also unknown. The parameter must then have a non-obsolete global definition before the target
 * stores the value.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.StringTokenizer;

/**
 * Command used to set a configuration parameter of an object.
 */
public final class SetConfigCommand
        extends Command
{


    public SetConfigCommand()
    {
        accessControl = new AccessLevel( 4 );
    }

    @Override
    protected final boolean runCommand( AccessContext ctx,
                                        StringTokenizer st, Response out )
    {
        if ( !st.hasMoreTokens() ) {
            syntaxErrorMissingParam( out, "<object>" );
            return false;
        }

        String appAddress = st.nextToken();

        if ( !st.hasMoreTokens() ) {
            syntaxErrorMissingParam( out, "<config-parameter>" );
            return false;
        }
        String param = st.nextToken();

        // The value is every remaining token, dequoted, and it is read before the target is
        // resolved.
        String value = remainingArgsAsDequotedString( st );

        ConfigStore app = null;
        // If no project is open, app stays null and "project" is then resolved as an ordinary
        // address.
        if ( appAddress.equals( "project" ) ) {
            String dir = ctx.getDirectory();
            try {
                app = ProjectRegistry.getProject( dir );
            } catch ( ProjectException pe ) {
            }
        }

        if ( appAddress.equals( "global" ) ) {
            app = GlobalConfig.global;
        }

        if ( app == null ) {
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
            // Exactly one object must match; zero and several get separate 440 messages.
            if ( apps.objects.size() != 1 ) {
                out.send( 440, "Too many objects specified." );
                return false;
            }

            Object amo = apps.objects.elements().nextElement();
            if ( !( amo instanceof ConfigStore ) ) {
                out.send( 440, "Not an object with config parameters." );
                return false;
            }
            app = (ConfigStore) amo;
        }

        try {
            // The definition always comes from the global config, whatever the target object is.
            ConfigParameter parmDef = GlobalConfig.global.getParameterDefinition( param );
            if ( parmDef.isObsolete() ) {
                out.send( 408, "Can't set an obsolete option." );
                return false;
            }
        } catch ( ConfigException e ) {
            out.send( 408, "config parameter not found" );
            return false;
        }

        try {
            // Any exception from setParameter, checked or not, becomes a 408 carrying its message;
            // OK is sent only when setParameter returns.
            app.setParameter( param, value );
            ok( out );
        } catch ( ConfigException e ) {
            out.send( 408, e.getMessage() );
        } catch ( Exception e ) {
            out.send( 408, e.getMessage() );
        }
        return false;
    }
}
