package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.AccessContext;

import java.net.URL;
import java.util.StringTokenizer;

public final class DbLoadCommand
  extends
    BaseTagCommand
{
  public DbLoadCommand()
  {
    this.accessControl = new AccessLevel(3);
    commandDispatcher.register("dbload",this);
  }


  @Override
  public final boolean
  runCommand(
    AccessContext  context,
    StringTokenizer  tok,
    Response  response )
  {
    // Check the parameter list
    String url = nextArg(tok);
    if (null == url)
    {
      syntaxError(response);

      return false;
    }

    // The new empty database is attached to the project before loading, so a failed load leaves it
    // in place of the old one.
    try
    {
      URL _url = new URL(url);
      // Attempt to read the tag database.
      Project project = ProjectRegistry.getProject(context.getDirectory());
      TagDatabase db = TagDatabase.newInstance();
      project.setTagDatabase( db );
      db.loadFrom( project.name, _url );
    }
    catch (Exception ex)
    {
      response.addLine(442, "Error reading tag database: " + ex.getMessage() );

      return false;
    }


    ok( response );

    return false;
  }
}
