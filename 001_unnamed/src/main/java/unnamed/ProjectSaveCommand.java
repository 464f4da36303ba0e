/*
 * Saves the named project, or the one tied to the session directory, through
 * ProjectRegistry.saveProject. The remaining arguments are read as dequoted strings, so a quoted
 * name containing spaces stays one parameter. A ProjectException from the save is reported as a
 * 408 with the "Project save failed" prefix.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Saves the current or a named project.
 * 
 */
public final class ProjectSaveCommand
    extends ProjectCommand
{
  /**
   * Constructs the command.
   */
  public ProjectSaveCommand()
  {
    // set help
    setDescription("Save a project to disk");
    setHelpText(new String[] {
        "syntax: PROJECT SAVE [ <project-name> [ <file-name> ] ]",
        "Saves to disk the current or a specified project ",
        "(a project from the projects directory or from another file)",
        " <project-name> (optional) is the name of the project to save",
        " <file-name> (optional) is the filename to save to" });
  }

  /**
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  protected final boolean runCommand(final AccessContext context, final StringTokenizer st,
      final Response rsp)
  {
    String name = null;
    String value = null;

    if ((st != null) && st.hasMoreTokens())
    {
      // This consumes every remaining token, so a quoted first argument is returned as one name
      // without its quotes.
      final ArrayList params = remainingArgsAsDequotedStrings(st);

      // ProjectName
      if (params.size() > 0)
      {
        name = (String)params.get(0);
      }

      // Filename
      if (params.size() > 1)
      {
        value = (String)params.get(1);
      }
    }

    // A missing name, or one starting with "@" or "//@", is replaced by the context directory, so
    // "PROJECT SAVE" and "PROJECT SAVE @x" both save the same project.
    if ((name == null) || name.startsWith("@") || name.startsWith("//@"))
    {
      name = context.getDirectory();
    }

    try
    {
      // save the project (throws if missing or fails)
      ProjectRegistry.saveProject(name);

      // report success
      ok(rsp);
    }
    catch (final ProjectException e)
    {
      rsp.respond(408, "Project save failed: " + e.getMessage());
    }
    return false;
  }
}
