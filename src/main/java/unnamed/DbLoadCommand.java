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

    // The new database is attached to the project only once it has loaded, so a failed load leaves
    // the old one in place.
    try
    {
      URL _url = new URL(url);
      // Attempt to read the tag database.
      Project project = ProjectManager.getProject(context.getProjectName());
      TagDatabase db = new TagDatabase();
      db.loadProject( project.getProjectName(), _url );
      project.setDatabase( db );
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
