/*
 * Renames a project in the current repository. runCommand reads two names, normalizes the old one
 * and validates the new one with MmiCommand, and refuses the rename while the old project is
 * loaded in ProjectRegistry. It then calls renameProject on the current repository and replies ok
 * or 408 depending on the boolean result. Missing tokens give a 400, and a
 * ProjectNameInvalidException from the repository gives a 401.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.project.ProjectNameInvalidException;
import com.brinono.cgate.project.ProjectNotLoadedException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * @pre: Rename command requires 2 parameters
 *       1) Old project Name
 *       2) New project Name
 *
 */
public final class ProjectRenameCommand
    extends ProjectCommand
{
  /**
   * Constructs the command.
   */
  public ProjectRenameCommand()
  {
    // set help
    setDescription( "Rename a project" );
    setHelpText( new String[] {
        "syntax: PROJECT RENAME <project-name> <new-project-name>",
        "Rename a project in the projects directory",
        "<project-name> is the name of the project to rename",
        "<new-project-name> is the new name of the project" } );
  }

  /**
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  protected final boolean runCommand(AccessContext context,
                                     StringTokenizer st,
                                     Response rsp)
  {
    // we should have project names
    String oldName = null;
    String newName = null;
    Project oldProject;
    if ( st != null && st.hasMoreTokens() )
    {
      oldName = (String) st.nextToken();

      // Both names are required; a single token gets the same bare 400 as none, and any third
      // token is ignored.
      if ( st.hasMoreTokens() )
        newName = (String) st.nextToken();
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

    // we have old and new names supplied,but need to verify them
    oldName = MmiCommand.normalizeName( oldName );
    newName = MmiCommand.validateName( newName );

    String errMsg = null;;
    // The old name is checked first, so when both names are rejected only "Invalid old project
    // name" is reported.
    if (oldName == null)
      errMsg = "Invalid old project name";
    else if (newName == null)
      errMsg = "Invalid new project name";

    if (errMsg != null)
    {
      rsp.respond(408, errMsg);
      return false;
    }

    // check if the project is loaded (cannot rename loaded project)
    try
    {
      // A non-null project means it is loaded and the rename is refused. ProjectNotLoadedException
      // is the expected outcome for an unloaded project and lets the rename go ahead. Any other
      // ProjectException stops the command with its own message.
      oldProject = ProjectRegistry.getProject( oldName );

      if ( oldProject != null)
      {
        rsp.respond( 408, "Cannot rename a loaded project." );
        return false;
      }
    }
    catch(ProjectNotLoadedException e)
    {
      // project not loaded...
    }
    catch(ProjectException e)
    {
      rsp.respond( 408, e.getMessage() );
      return false;
    }

    try
    {
      ProjectManager pm;
      ProjectNode repo;

      // get current repository
      pm = ProjectManager.getInstance();
      repo = pm.currentRepository;
      // A false result from renameProject, with no exception, falls to the generic 408 reply.
      if ( repo.renameProject( oldName, newName, new ResponseHolder( rsp ) ) )
        ok( rsp );
      else
        rsp.respond( 408, "Failed to rename project" );
    }
    catch ( ProjectNameInvalidException e )
    {
      // This exception is reported as 401 "Project not found", not as the generic 408 with the
      // "Error renaming file" prefix.
      rsp.respond( 401, "Project not found" );
    }
    catch ( ProjectException e )
    {
      rsp.respond( 408, "Error renaming file:" + e.getMessage() );
    }
    return false;
  }
}
