package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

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
    setDescription( "Return a list of project repositories on the C-Gate Server" );
  }

  /**
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  protected final boolean runCommand(AccessContext context,
                                     StringTokenizer st,
                                     Response rsp)
  {
    // check parameters
    if (st != null && st.hasMoreTokens())
    {
      // This command takes no arguments, so any argument answers 400.
      rsp.respond( 400, null );
      return false;
    }

    ArrayList repos;
    ProjectManager pm;

    pm = ProjectManager.getInstance();
    repos = pm.repositories;

    if (repos == null || repos.size() == 0)
      rsp.respond( 124, "no repositories found" );
    else
    {
      // Indexes are shown 1-based to match the index that repository select expects.
      for (int i = 0; i < repos.size(); i++)
      {
        ProjectManager pm1 = ProjectManager.getInstance();
        // The current repository is matched by identity, not by equality.
        rsp.respond( 123, "index=" + (i + 1) + " type=" +
               ( (ProjectNode) repos.get( i ) ).getType() + " path=" +
               ( (ProjectNode) repos.get( i ) ).getPath() + " current=" +
               (repos.get(i) == pm1.currentRepository ? "yes" : "no") );
      }
    }

    return false;
  }
}
