package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Starts the current or a named project on the server.
 *
 */
public final class ProjectStartCommand
    extends ProjectCommand
{
  /**
   * Constructs the command.
   */
  public ProjectStartCommand()
  {
    // set help
    setDescription("Start a project");
    setHelpText(new String[] {
        "syntax: PROJECT START [ <project-name> ]",
        "Start a project on the server.",
        " <project-name> (optional) is the name of the project to start" });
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
      // Only the first token is read and it is not dequoted.
      name = (String)st.nextToken();
    }

    // A missing or "@"-prefixed name means the session's current project.
    if ((name == null) || name.startsWith("@") || name.startsWith("//@"))
      name = context.getDirectory();

    try
    {
      // start the project (throws if missing or fails)
      ProjectRegistry.startProject(name);

      // report success
      ok(rsp);
    }
    catch (ProjectException e)
    {
      // Start errors are reported as 408 with the exception message.
      rsp.respond(408, "Project start failed: " + e.getMessage());
    }
    return false;
  }
}
