/*
 * Restores a project from an archive file into the current repository. runCommand needs two
 * tokens, the project name and the archive name, and validates the name with
 * MmiCommand.validateName. It then passes both to the repository's restoreProject, wrapping the
 * response in a ResponseHolder so the repository can write to it. Missing tokens give a 400, a
 * rejected name gives a 408, and a ProjectException from the restore gives a 408 with the "Archive
 * failed" prefix.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class ProjectRestoreCommand
    extends ProjectCommand
{
  /**
   * Constructs the command.
   */
  public ProjectRestoreCommand()
  {
    // set help
    setDescription( "Restore a project from an archive" );
    setHelpText( new String[] {
        "syntax: PROJECT RESTORE <project-name> <archive-file>",
        "Restore a project from given archive file to the given",
        "project name in the project directory",
        "<project-name> is the name of the project to restore to",
        "<archive-file> is the name of the file to retrieve the project",
        "from.  If the filename ends in .zip or .gz, then the file will be",
        " archived using ZIP or GNU zip compression", } );
  }

  /**
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  protected final boolean runCommand(AccessContext context,
                                     StringTokenizer st,
                                     Response rsp)
  {
    // we should have a project name and an archive to restore from
    String archive = null;
    String project = null;
    String errMsg = null;
    ProjectManager pm;
    ProjectNode repo;
    if ( st != null && st.hasMoreTokens() )
    {
      project = st.nextToken();

      // Both tokens are required: "RESTORE HOME" with no archive gets the same bare 400 as no
      // tokens at all, and tokens after the archive are ignored.
      if ( st.hasMoreTokens() )
        archive = st.nextToken();
      else
      {
        rsp.respond( 400, null );
        return false;
      }
    }
    else
    {
      rsp.respond( 400, null );
      return false;
    }

    project = MmiCommand.validateName( project );

    // validate
    if ( project == null )
      errMsg = "Invalid project name";
    else if ( archive == null )
      errMsg = "Invalid archive name";

    // were there any problems?
    if ( errMsg != null )
    {
      rsp.respond( 408, errMsg );
      return false;
    }

    try
    {
      // restore the archive into the current repository
      pm = ProjectManager.getInstance();
      repo = pm.currentRepository;
      // The repository is looked up when the command runs, so the restore goes to whichever
      // repository ProjectManager holds as current at that moment.
      repo.restoreProject( project, archive, new ResponseHolder( rsp ) );

      ok( rsp );
    }
    catch ( ProjectException e )
    {
      rsp.respond( 408, "Archive failed: " + e.getMessage() );
    }

    return false;
  }
}
