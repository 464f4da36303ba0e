package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Selects a project to be used with this command session
 *
 */
public final class ProjectUseCommand
    extends ProjectCommand
{
  /**
   * Constructs the command.
   */
  public ProjectUseCommand()
  {
    // set access control
    accessControl = new AccessLevel( 2 );

    // set help
    setDescription( "Set the current project to be used by this command session" );
  }

  /**
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  protected final boolean runCommand( AccessContext context, StringTokenizer st,
                                      Response rsp )
  {
    // we should have project names
    String name = null;

    if ( st != null && st.hasMoreTokens() )
    {
      name = (String) st.nextToken();
    }

    // show current project
    if ( name == null )
    {
      // With no argument the command only reports the current project and changes nothing.
      name = context.getDirectory();
      rsp.respond( 123, "project=" + name );
      return false;
    }

    // Upper-casing the name makes the keywords case-insensitive and also upper-cases a normal
    // project name before lookup.
    name = name.toUpperCase();
    if ( name.equals( "/NONE" ) )
    {
      // An empty directory clears the session's project selection.
      context.directory = "";

      ok( rsp );
    }
    else if ( name.equals( "/DEFAULT" ) )
    {
      name = ProjectRegistry.getDefaultProjectName();
      try
      {
        // The default project must be loaded, or the session is left unchanged.
        ProjectRegistry.getProject( name );
      }
      catch ( ProjectException e )
      {
        // can't find the requested project
        rsp.respond( 401, e.getMessage() );
        return false;
      }
      context.directory = name;

      rsp.respond( 123, "project=" + name );
    }
    else
    {
      try
      {
        // check for existance of project
        ProjectRegistry.getProject( name );
      }
      catch ( ProjectException e )
      {
        // can't find the requested project
        rsp.respond( 401, e.getMessage() );
        return false;
      }
      // The session switches only after the lookup succeeds.
      context.directory = name;

      ok( rsp );
    }

    return false;
  }
}
