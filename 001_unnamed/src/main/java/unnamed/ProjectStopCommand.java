package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Stops the current or a named project on the server.
 */
public final class ProjectStopCommand
    extends ProjectCommand
{
  /**
   * Constructs the command.
   */
  public ProjectStopCommand()
  {
    // set help
    setDescription("Stop a project");
    setHelpText(new String[] {
        "syntax: PROJECT STOP [ <project-name> ]",
        "Stop a project on the server.",
        " <project-name> (optional) is the name of the project to stop" });
  }

  /**
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  protected final boolean runCommand(AccessContext context, StringTokenizer st,
                                     Response rsp)
  {
    String name = null;

    if ((st != null) && st.hasMoreTokens())
    {
      // Only the first token is read; no quote handling is done.
      name = (String)st.nextToken();
    }

    // A missing or "@"-prefixed name means the session's current project.
    if ((name == null) || name.startsWith("@") || name.startsWith("//@"))
      name = context.getDirectory();

    try
    {
      // stop the project (throws if missing)
      ProjectRegistry.stopProject(name);

      // report success
      ok(rsp);
    }
    catch ( ProjectException e )
    {
      // Stop errors are reported as 408 with the exception message.
      rsp.respond(  408, "Project stop failed: "  + e.getMessage() );
    }
    return false;
  }
}
