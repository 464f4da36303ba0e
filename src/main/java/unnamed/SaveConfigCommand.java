/*
 * Saves configuration for the scope named by the first token, "global", "project" or "all",
 * compared ignoring case; any other scope is rejected before anything else happens. An optional
 * second token names the file for the global save; the project save uses the project open in the
 * session's directory. Each failed save sends its own 408 line, and a single OK follows only when
 * every requested save succeeded.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Command used to save the global and/or project configuration.
 */
public final class SaveConfigCommand
        extends Command
{



    public SaveConfigCommand()
    {
        accessControl = new AccessLevel( 4 );
    }

    @Override
    protected final boolean runCommand( AccessContext ctx,
                                        StringTokenizer st, Response out )
    {
        // ok is cleared by any failed step, so OK is sent only when every requested save
        // succeeds.
        boolean ok = true;

        if ( st.hasMoreTokens() ) {
            String scope = st.nextToken();

            if ( !scope.equalsIgnoreCase( "global" )
                    && !scope.equalsIgnoreCase( "project" )
                    && !scope.equalsIgnoreCase( "all" ) ) {
                syntaxError( out );
                return false;
            }

            String fname = null;
            if ( st.hasMoreTokens() ) {
                fname = st.nextToken();
            }

            String dir = ctx.getDirectory();
            Project proj = null;
            try {
                // A lookup failure leaves proj null; it is reported only if the project scope is
                // requested.
                proj = ProjectRegistry.getProject( dir );
            } catch ( ProjectException pe ) {
                // No project in use
            }

            if ( scope.equalsIgnoreCase( "global" )
                    || scope.equalsIgnoreCase( "all" ) ) {
                try {
                    GlobalConfig.global.save( fname );
                    ok = true;
                } catch ( ConfigException e ) {
                    // "<default>" replaces a missing file name only in the error text; save itself
                    // was called with null.
                    if ( fname == null ) {
                        fname = "<default>";
                    }
                    out.send( 408, "Global config save to "
                            + fname + " failed:" + e.getMessage() );
                    ok = false;
                }
            }

            // The project save runs even after a failed global save, so "all" can send two 408
            // lines, such as a global write failure followed by "No project in use".
            if ( scope.equalsIgnoreCase( "project" )
                    || scope.equalsIgnoreCase( "all" ) ) {
                try {
                    if ( proj != null ) {
                        proj.saveConfig();
                    } else {
                        // A missing project sends 408 and clears ok.
                        out.send( 408, "No project in use" );
                        ok = false;
                    }
                } catch ( ProjectException e ) {
                    out.send( 408, "Config save to project failed: " + e.getMessage() );
                    ok = false;
                }
            }

            if ( ok ) {
                ok( out );
            }
        } else {
            // With no scope token nothing is saved and only a syntax error is sent.
            syntaxError( out );
        }
        return false;
    }
}
