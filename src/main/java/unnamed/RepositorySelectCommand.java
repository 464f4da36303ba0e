package unnamed;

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
    setName( "Set the current project repository to be used by this command session" );
  }

  /**
   * @see Command#execute(CommandContext, StringTokenizer, CommandSession)
   */
  @Override
  protected final boolean execute( CommandContext context, StringTokenizer st,
                                      CommandSession rsp )
  {
    // we cannot change repository while there are still projects open
    if (  ProjectManager.getProjectNames().length > 0  )
    {
      rsp.setPendingResponse( 400, "Cannot change repository while projects are open." );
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
      rsp.setPendingResponse( 400, null );
      return false;
    }

    int count;

    count = ProjectManager.repositories.size();

    try
    {
      // convert index to array index (1 => [0], 2 => [1], etc)
      int idx = getRequiredIntegerInRange( index, rsp, "index", 1, count );

      // set repository to the one being used
      // The 1-based index is converted to 0-based, so index 1 selects the first repository.
      ProjectManager.currentRepository = ProjectManager.getRepository( idx - 1 );

      reportSuccess( rsp );
    }
    catch ( ArgException t )
    {
      // nothing to do as the exception has already been reported.
    }

    return false;
  }
}
