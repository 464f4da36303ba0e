package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

/**
 * Selects a project to be used with this command session
 *
 */
public final class ProjectUseCommand
    extends SimpleCommand
{
  /**
   * Constructs the command.
   */
  public ProjectUseCommand()
  {
    // set access control
    accessControl = new AccessLevel( 2 );

    // set help
    setName( "Set the current project to be used by this command session" );
  }

  /**
   * @see Command#execute(CommandContext, StringTokenizer, CommandSession)
   */
  @Override
  protected final boolean execute( CommandContext context, StringTokenizer st,
                                      CommandSession rsp )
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
      name = context.getProjectName();
      rsp.setPendingResponse( 123, "project=" + name );
      return false;
    }

    // Upper-casing the name makes the keywords case-insensitive and also upper-cases a normal
    // project name before lookup.
    name = name.toUpperCase();
    if ( name.equals( "/NONE" ) )
    {
      // An empty directory clears the session's project selection.
      context.setProjectName("");

      reportSuccess( rsp );
    }
    else if ( name.equals( "/DEFAULT" ) )
    {
      name = ProjectManager.getCurrentProjectName();
      try
      {
        // The default project must be loaded, or the session is left unchanged.
        ProjectManager.getProject( name );
      }
      catch ( ProjectException e )
      {
        // can't find the requested project
        rsp.setPendingResponse( 401, e.getMessage() );
        return false;
      }
      context.setProjectName(name);

      rsp.setPendingResponse( 123, "project=" + name );
    }
    else
    {
      try
      {
        // check for existance of project
        ProjectManager.getProject( name );
      }
      catch ( ProjectException e )
      {
        // can't find the requested project
        rsp.setPendingResponse( 401, e.getMessage() );
        return false;
      }
      // The session switches only after the lookup succeeds.
      context.setProjectName(name);

      reportSuccess( rsp );
    }

    return false;
  }
}
