/*
 * Reloads configuration for the scope named by the first token: "global", "project" or "all",
 * compared ignoring case. An optional second token names the file for the global load; the project
 * load uses the project open in the session's directory. With "all" both loads run in turn and
 * each sends its own reply, so one command can produce two OK lines, or messages from one load and
 * OK from the other.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Command used to load the global and/or project configuration.
 */
public final class LoadConfigCommand
        extends Command
{


    public LoadConfigCommand()
    {
        accessControl = new AccessLevel( 4 );
    }

    @Override
    protected final boolean runCommand( AccessContext ctx,
                                        StringTokenizer st, Response out )
    {
        if ( st.hasMoreTokens() ) {
            String scope = st.nextToken();
            String fname = null;
            if ( st.hasMoreTokens() ) {
                fname = st.nextToken();
            }

            String dir = ctx.getDirectory();
            Project proj = null;
            // The project is looked up before the scope is checked; a failure leaves proj null,
            // which matters only when the project scope is requested.
            try {
                proj = ProjectRegistry.getProject( dir );
            } catch ( ProjectException pe ) {
                // No project in use.
            }

            if ( !scope.equalsIgnoreCase( "global" )
                    && !scope.equalsIgnoreCase( "project" )
                    && !scope.equalsIgnoreCase( "all" ) ) {
                syntaxError( out );
                return false;
            }

            if ( scope.equalsIgnoreCase( "global" )
                    || scope.equalsIgnoreCase( "all" ) ) {
                try {
                    MethodResult result = GlobalConfig.global.load( fname, false, true );
                    Iterator itr = result.messages.iterator();
                    // Each message returned by the global load is sent as a 408 line; OK is sent
                    // only when the load returned none.
                    if ( itr.hasNext() ) {
                        while ( itr.hasNext() ) {
                            out.send( 408, (String) itr.next() );
                        }
                    } else {
                        ok( out );
                    }
                } catch ( ConfigException e ) {
                    out.send( 408, "Global config load from "
                            + fname + " failed:" + e.getMessage() );
                }
            }

            if ( scope.equalsIgnoreCase( "project" )
                    || scope.equalsIgnoreCase( "all" ) ) {
                try {
                    // A missing project is reported as 408 instead of being thrown.
                    if ( proj != null ) {
                        proj.loadConfig();
                        ok( out );
                    } else {
                        out.send( 408, "No project in use" );
                    }
                } catch ( ProjectException e ) {
                    out.send( 408, "Config load from project failed: " + e.getMessage() );
                }
            }
        } else {
            // With no scope token nothing is loaded and only a syntax error is sent.
            syntaxError( out );
        }
        return false;
    }
}
