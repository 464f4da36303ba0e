/*
 * Lists the project repositories held in ProjectManager.repositories, one 123 line per entry,
 * giving its 1-based index, type, path and whether it is the current repository. Any argument
 * gives a 400, and a null or empty list gives a single 124 line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * command that lists all available repositories, including the types.
 * 
 *
 */
public final class RepositoryListCommand
    extends RepositoryCommand
{
  /**
   * Constructs the command.
   */
  public RepositoryListCommand()
  {
    // set help
    setName( "Return a list of project repositories on the C-Gate Server" );
  }

  /**
   * @see Command#execute(CommandContext, StringTokenizer, CommandSession)
   */
  @Override
  protected final boolean execute(CommandContext context,
                                     StringTokenizer st,
                                     CommandSession rsp)
  {
    // check parameters
    if (st != null && st.hasMoreTokens())
    {
      rsp.setPendingResponse( 400, null );
      return false;
    }

    ArrayList repos;

    repos = ProjectManager.repositories;

    if (repos == null || repos.size() == 0)
      rsp.setPendingResponse( 124, "no repositories found" );
    else
    {
      for (int i = 0; i < repos.size(); i++)
      {
        // Indexes start at 1 to match the numbers RepositorySelectCommand accepts and converts
        // back with idx - 1. "current" is decided by reference identity with currentRepository,
        // not by equals.
        rsp.setPendingResponse( 123, "index=" + (i + 1) + " type=" +
               ( (ProjectNode) repos.get( i ) ).getType() + " path=" +
               ( (ProjectNode) repos.get( i ) ).getPath() + " current=" +
               (repos.get(i) == ProjectManager.currentRepository ? "yes" : "no") );
      }
    }

    return false;
  }
}
