package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Creates a new blank project.
 *
 * PRE CONDITION: New command requires 1 parameter
 *                1) ProjectName
 *
 */
public final class ProjectNewCommand
    extends ProjectCommand
{
  /**
   * Constructs the command.
   */
  public ProjectNewCommand()
  {
    // set help
    setDescription( "Create a new blank project" );
    setHelpText( new String[]
        {
        "syntax: PROJECT NEW <project-name>",
        "Create a new project",
        "<project-name> is the name of the new project"} );
  }

  /**
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  protected final boolean runCommand(AccessContext context,
                                     StringTokenizer st,
                                     Response rsp)
  {
    // we should have project name to create
    String newName = null;
    if ( st != null && st.hasMoreTokens() )
    {
      // Only the first token is used; any further tokens are ignored.
      String name = (String) st.nextToken();
      // A null result means the name failed validation; creation is refused before the registry is
      // touched.
      newName = MmiCommand.validateName( name );

      if ( newName == null )
      {
        rsp.respond( 408,"Project creation failed: Invalid new project name" );
        return false;
      }
    }
    else
    {
      // A missing name is a syntax error, answered with 400 and no text.
      rsp.respond( 400, null );
      return false;
    }

    try
    {
      // create the project
      ProjectRegistry.createProject( newName );

      // report success
      ok( rsp );
    }
    catch ( ProjectException e )
    {
      rsp.respond( 408, "Project creation failed: " + e.getMessage() );
    }

    return false;
  }
}
