/*
 * Gives the context's project a newly constructed ProjectXmlStore as its tag database in place of
 * the one it held. Any arguments are ignored, and a ProjectException from the project lookup
 * produces a 408 line.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class DbNewCommand
  extends
    BaseTagCommand
{
  public
  DbNewCommand()
  {
    super();
    accessControl = new AccessLevel(4); 
    commandDispatcher.register( "dbnew", this );
  }


  @Override
  public final boolean
  runCommand(
    AccessContext  context,
    StringTokenizer  tok,
    Response  response )
  {
    try
    {
      Project project = ProjectRegistry.getProject( context.getDirectory() );
      project.setTagDatabase( new ProjectXmlStore() );
      ok( response );
    }
    catch ( ProjectException ex )
    {
      response.addLine( 408, "Project not found" );
    }

    return( false );
  }
}
