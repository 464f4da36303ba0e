/*
 * Prints a configuration parameter of one object as a 303 "name=value" reply, or every listable
 * parameter when the name is "*". The object is the current project for "project", the global
 * config for "global", and otherwise whatever a single-object address resolves to, which must be a
 * ConfigStore. A parameter must be defined on the target and not obsolete; otherwise the reply is
 * 408 "config parameter not found".
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Command used to print a configuration parameter of an object.
 */
public final class GetConfigCommand
        extends Command
{


    public GetConfigCommand()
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

        ConfigStore modl = null;
        if ( appAddress.equals( "project" ) ) {
            String dir = ctx.getDirectory();
            try {
                // When no project is open, the lookup fails silently, modl stays null, and the
                // word "project" is then resolved below as an ordinary object address.
                modl = ProjectRegistry.getProject( dir );
            } catch ( ProjectException pe ) {
            }
        }

        if ( appAddress.equals( "global" ) ) {
            modl = GlobalConfig.global;
        }

        if ( modl == null ) {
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

            // The size is exactly one here, so the first element is the only object.
            Object app = apps.objects.elements().nextElement();
            if ( !( app instanceof ConfigStore ) ) {
                out.send( 440, "Not an object with config parameters." );
                return false;
            }

            modl = (ConfigStore) app;
        }

        if ( param.equals( "*" ) ) {
            // Walks every name the global config knows and lists only those the target defines,
            // whose needsReload is true and which are not obsolete.
            Iterator itr = GlobalConfig.global.keyIterator();
            if ( itr != null ) {
                while ( itr.hasNext() ) {
                    String paramName = (String) itr.next();
                    ConfigParameter parmDef = modl.getParameter( paramName );

                    if ( parmDef != null && parmDef.needsReload() ) {
                        DefaultConfig.getConfigValue( paramName, null );
                        if ( !parmDef.isObsolete() ) {
                            printParameter( paramName, modl, out );
                        }
                    }
                }
            }
        } else {
            ConfigParameter possibleParameter;
            possibleParameter = modl.getParameter( param );

            // If the target does not define the named parameter, a not-found error is sent.
            if ( possibleParameter != null ) {
                // An obsolete parameter gets the same reply as an undefined one, so the caller
                // cannot tell the two apart.
                if ( !possibleParameter.isObsolete() ) {
                    printParameter( param, modl, out );
                } else {
                    out.send( 408, "config parameter not found" );
                }
            } else {
                out.send( 408, "config parameter not found" );
            }
        }

        return false;
    }

    /**
     * Sends one 303 line for param. It first requires the global config to know the name, then
     * reads the value from model; a null value prints as empty, so param "foo" with no value gives
     * "foo=". With a null model the value comes from DefaultConfig instead.
     */
    private static void printParameter( String param, ConfigStore model,
                                        Response out )
    {
        if ( !GlobalConfig.global.hasParameter( param ) ) {
            out.send( 408, "config parameter not found" );
        } else if ( model != null ) {
            ConfigParameter parm = model.getParameter( param );
            if ( parm != null ) {
                String value = parm.value;

                if ( value == null ) {
                    value = "";
                }

                out.send( 303, param + "=" + value );
            } else {
                out.send( 408, "config parameter not found" );
            }
        } else {
            // do it from the module defaults and the static config
            String defaultValue = DefaultConfig.getConfigValue( param, null );

            if ( defaultValue == null ) {
                defaultValue = "";
            }

            out.send( 303, param + "=" + defaultValue );
        }
    }
}
