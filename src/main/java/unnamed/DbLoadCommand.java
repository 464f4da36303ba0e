package unnamed;

import com.brinono.cgate.project.Project;

import java.net.URL;
import java.util.StringTokenizer;

public final class DbLoadCommand
  extends
    TagDatabaseCommand
{
  public DbLoadCommand()
  {
    this.accessControl = new AccessLevel(3);
    CommandDispatcher.register("dbload",this);
  }


  @Override
  public final boolean
  execute(
    CommandContext  context,
    StringTokenizer  tok,
    CommandSession  response )
  {
    // Check the parameter list
    String url = nextArg(tok);
    if (null == url)
    {
      reportError(response);

      return false;
    }

    // The new empty database is attached to the project before loading, so a failed load leaves it
    // in place of the old one.
    try
    {
      URL _url = new URL(url);
      // Attempt to read the tag database.
      Project project = ProjectManager.getProject(context.getProjectName());
      TagDatabase db = new TagDatabase();
      project.setDatabase( db );
      db.loadProject( project.getProjectName(), _url );
    }
    catch (Exception ex)
    {
      response.setPendingResponse(442, "Error reading tag database: " + ex.getMessage() );

      return false;
    }


    reportSuccess( response );

    return false;
  }
}
