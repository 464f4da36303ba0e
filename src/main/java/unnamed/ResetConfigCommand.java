/*
 * Resets one configuration parameter on one object, or every parameter the global config knows.
 * The object is the session's project for "project"; anything else, including "project" when that
 * lookup fails, is resolved as an address that must yield exactly one ConfigHolder. A named
 * parameter must be known globally and be neither deprecated nor obsolete before the reset runs.
 * OK is sent only after resetParameter returns without an exception.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.project.ProjectException;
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
    protected final boolean execute( CommandContext ctx,
                                     StringTokenizer st, CommandSession out )
    {
        if ( !st.hasMoreTokens() ) {
            reportMissingParam( out, "<object>" );
            return false;
        }

        String appAddress = st.nextToken();

        // The parameter name is optional; leaving it null resets every parameter the global config
        // knows on the target.
        String param = null;
        if ( st.hasMoreTokens() ) {
            param = st.nextToken();
        }

        ConfigHolder appdata = null;
        if ( appAddress.equals( "project" ) ) {
            String dir = ctx.getProjectName();
            try {
                appdata = ProjectManager.getProject( dir );
            } catch ( ProjectException pe ) {
            }
        }

        if ( appdata == null ) {
            AddressSet apps;
            try {
                // The literal "global" has no special case here and goes through address
                // resolution like any other object.
                apps = AddressParser.resolveAddresses( ctx.getProjectName(), appAddress, false, null );
            } catch ( AddressSyntaxException e ) {
                out.setPendingResponse( 400, e.getMessage() );
                return false;
            } catch ( DoesNotExistException e ) {
                out.setPendingResponse( 401, appAddress + " (" + e.getMessage() + ")" );
                return false;
            } catch ( AddressParseException e ) {
                out.setPendingResponse( 401, appAddress + " (" + e.getMessage() + ")" );
                return false;
            }

            // Valid addresses?
            if ( apps.items.size() == 0 ) {
                out.setPendingResponse( 440, "No object specified." );
                return false;
            }
            // Exactly one object must match; the 440 messages separate the zero and many cases.
            if ( apps.items.size() != 1 ) {
                out.setPendingResponse( 440, "Too many objects specified." );
                return false;
            }

            Object app = apps.items.elements().nextElement();
            if ( !( app instanceof ConfigHolder ) ) {
                out.setPendingResponse( 440, "Not an object with config parameters." );
                return false;
            }

            appdata = (ConfigHolder) app;
        }

        try {
            // The definition check runs only for a named parameter; a null param skips it and goes
            // straight to the full reset.
            if ( param != null ) {
                ConfigParameter parmDef = GlobalConfig.instance.requireParameter( param );
                // requireParameter reports an unknown name by throwing ConfigException,
                // which becomes "config parameter not found".
                if ( parmDef.isDeprecatedOrObsolete() ) {
                    out.setPendingResponse( 408, "Can't reset an obsolete option." );
                    return false;
                }
            }
        } catch ( ConfigException e ) {
            out.setPendingResponse( 408, "config parameter not found" );
            return false;
        }

        try {
            // A ConfigException from the reset replies 408 with its message and suppresses the
            // success reply.
            resetParameter( param, appdata );
        } catch ( ConfigException e ) {
            out.setPendingResponse( 408, e.getMessage() );
            return false;
        }

        reportSuccess( out );
        return false;
    }

    /**
     * Resets the given config parameter, or all config parameters if param is null.
     */
    private static void resetParameter( String param, ConfigHolder appdata )
            throws ConfigUnknownParameterException
    {
        // Just reset for specified object.
        if ( param != null ) {
            // A single named parameter is reset and no other parameter is touched.
            appdata.resetParameter( param );
            return;
        }

        // Reset this object's parameters.
        Iterator itr = GlobalConfig.instance.parameterNames();
        if ( itr != null ) {
            // Names are reset one by one; if one throws, those already reset stay reset and the
            // rest are skipped.
            while ( itr.hasNext() ) {
                String paramName = (String) itr.next();
                appdata.resetParameter( paramName );
            }
        }
    }
}
