package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

/**
 * Selects the current repository being used.
 *
 * It is only possible to set the repository when there are no projects
 * open.
 *
 * PRE CONDITION: select command will require 1 parameters.
 *                1) index
 *
 */
public final class RepositorySelectCommand
  extends RepositoryCommand
{
  /**
   * Constructs the command.
   */
  public RepositorySelectCommand()
  {
    // set help
    setDescription( "Set the current project repository to be used by this command session" );
  }

  /**
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  protected final boolean runCommand( AccessContext context, StringTokenizer st,
                                      Response rsp )
  {
    // we cannot change repository while there are still projects open
    if (  ProjectRegistry.getOpenProjects().length > 0  )
    {
      rsp.respond( 400, "Cannot change repository while projects are open." );
      return false;
    }

    // we should have one parameter
    String index = null;
    if ( st != null && st.hasMoreTokens() )
    {
      index = st.nextToken();
    }
    if ( index == null )
    {
      rsp.respond( 400, null );
      return false;
    }

    ProjectManager pm;
    int count;

    pm = ProjectManager.getInstance();
    count = pm.repositories.size();

    try
    {
      // convert index to array index (1 => [0], 2 => [1], etc)
      int idx = argAsInteger( index, rsp, "index", 1, count );

      // set repository to the one being used
      pm = ProjectManager.getInstance();
      // The 1-based index is converted to 0-based, so index 1 selects the first repository.
      pm.currentRepository = pm.getRepository( idx - 1 );

      ok( rsp );
    }
    catch ( ArgException t )
    {
      // nothing to do as the exception has already been reported.
    }

    return false;
  }
}
