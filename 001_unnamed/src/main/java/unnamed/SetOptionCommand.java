/*
 * Sets one option in the global config for the requesting session. The first token names the
 * option and every remaining token, dequoted, forms its value. The option must have a global
 * definition that is not obsolete, otherwise 408 is sent. The global config then stores the value,
 * passing the config registry of the project open in the session's directory when there is one,
 * and the command replies OK or 408 with the failure text.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Command used to set an option in the global config.
 */
public final class SetOptionCommand
        extends Command
{


    public SetOptionCommand()
    {
        accessControl = new AccessLevel( 4 );
    }

    @Override
    protected final boolean runCommand( AccessContext ctx,
                                        StringTokenizer st, Response out )
    {
        // check number of params
        if ( !st.hasMoreTokens() ) {
            syntaxError( out );
            return false;
        }

        // retrieve parameters
        String param = st.nextToken();
        String value = remainingArgsAsDequotedString( st );

        // get project handle
        ProjectSession session = null;
        String dir = ctx.getDirectory();
        try {
            // A ProjectException leaves session null, so gcr stays null and setParameterValue
            // receives no project registry instead of the command failing.
            session = ProjectRegistry.getProject( dir );
        } catch ( ProjectException pe ) {
        }

        ConfigRegistry gcr = null;
        if ( session != null ) {
            gcr = session.configRegistry;
        }

        // see if this is a valid config parameter
        try {
            ConfigParameter parmDef = GlobalConfig.global.getParameterDefinition( param );
            if ( parmDef.isObsolete() ) {
                out.send( 408, "Can't set an obsolete option." );
                return false;
            }
        } catch ( ConfigException e ) {
            out.send( 408, "config parameter not found" );
            return false;
        }

        // try to set it
        try {
            GlobalConfig.global.setParameterValue( param, value, gcr );
            ok( out );
        } catch ( ConfigException e ) {
            out.send( 408, e.getMessage() );
        }
        return false;
    }
}
